/*
 * Base for player UI controllers that map status changes to per-view states through an
 * EventRegistry. The constructor gathers the status classes a subclass wants and subscribes to
 * each on the shared EventBus. It then seeds the registry with each type's current code, lets the
 * subclass add its rules, and calls onInit. Later changes arrive through onStatusChanged or
 * dispatch, which update one StateTable entry and refresh the table only when the code really
 * changed. Most other public methods are chains of overridable hooks, and a subclass may override
 * any link of a chain.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlDispatcher;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventBus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.StateEntry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.StateTable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseController<T> implements ControlDispatcher, PairPredicate, PairChecker {
    public Context context;
    public Context viewContext;
    public PairPredicate parent;
    private EventRegistry<T> eventRegistry;

    /**
     * Order matters: the registry must exist before types and handlers are registered. These hooks
     * run during construction, so a subclass override sees its own fields still unset.
     */
    public BaseController(Context context, PairPredicate pairPredicate) {
        this.context = context;
        this.viewContext = context;
        this.parent = pairPredicate;
        this.eventRegistry = new EventRegistry<>();
        registerEventTypes();
        registerHandlers(this.eventRegistry);
        onInit();
    }

    private void registerEventTypes() {
        List arrayList = new ArrayList<>();
        collectTypes(arrayList);
        // With no types collected, nothing is registered, subscribed or seeded.
        if (arrayList.size() > 0) {
            this.eventRegistry.registerTypes(arrayList);
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                EventBus.getInstance().register((Class) arrayList.get(size), this);
            }
            // seed the registry with the current code of every registered type
            ControlCode[] controlCodeArr = new ControlCode[arrayList.size()];
            for (int i = 0; i < controlCodeArr.length; i++) {
                EventBus eventBus = EventBus.getInstance();
                Class cls = (Class) arrayList.get(i);
                // A type the bus registry has no target for, or a bus without a registry, seeds
                // null at that index, which keeps the array aligned with the list order.
                controlCodeArr[i] = eventBus.registry == null ? null : eventBus.registry.findTarget(cls);
            }
            this.eventRegistry.setInitialCodes(controlCodeArr);
        }
    }

    /**
     * Recomputes the table from the stored codes; PlayerLayout2 calls it once its views exist.
     */
    public void applyRegistrations() {
        this.eventRegistry.stateTable.refresh();
    }

    @Override
    public void dispatch(Class<?> cls, ControlCode controlCode, ControlCode controlCode2) {
        // Only the new code is used and the previous one is never read. Example: if the entry
        // holds 2 and a valid code 4 arrives, the entry becomes 4 and the table refreshes once; a
        // repeat of 4 triggers nothing.
        Integer num = this.eventRegistry.typeIndex.get(cls);
        if (num != null) {
            boolean z;
            StateTable<T> stateTable = this.eventRegistry.stateTable;
            int intValue = num.intValue();
            int code = controlCode2.getCode();
            if (StateTable.isValidCode(code)) {
                StateEntry stateEntry = stateTable.entries.get(intValue);
                if (stateEntry == null || stateEntry.code == code) {
                    z = false;
                } else {
                    stateEntry.code = code;
                    z = true;
                }
                if (z) {
                    stateTable.refresh();
                }
            }
        }
    }

    public void onViewReady() {
    }

    public void onInit() {
        initListeners();
    }

    protected void collectTypes(List<Class<?>> list) {
        bindStateTypes(list);
    }

    protected void registerHandlers(EventRegistry<T> eventRegistry) {
        buildStateRules(eventRegistry);
    }

    // The hooks above under the names the panels use; a panel overrides one name of each.
    protected void initListeners() {
    }

    protected void bindStateTypes(List<Class<?>> list) {
        registerEventClasses(list);
    }

    protected void registerEventClasses(List<Class<?>> list) {
    }

    protected void buildStateRules(EventRegistry<T> eventRegistry) {
        configureStates(eventRegistry);
    }

    protected void configureStates(EventRegistry<T> eventRegistry) {
    }

    public void refreshViews() {
        applyRegistrations();
    }

    public void onStatusChanged(Class<?> cls, ControlCode from, ControlCode to) {
        dispatch(cls, from, to);
    }

    public void refresh() {
        refreshTheme();
    }

    public void refreshTheme() {
        applyTheme();
    }

    public void applyTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
    }

    public void hideAll() {
    }
}
