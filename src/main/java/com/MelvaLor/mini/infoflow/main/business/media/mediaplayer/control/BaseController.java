package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.contract.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.contract.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.event.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.event.ControlDispatcher;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.model.EventBus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.model.StateEntry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.model.StateTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses declare the status types they track and how status codes map to view states; the
 * constructor wires both up.
 */
public abstract class BaseController<T> implements ControlDispatcher, PairPredicate, PairChecker {
    public Context context;
    public PairPredicate parent;
    private EventRegistry<T> eventRegistry;

    public BaseController(Context context, PairPredicate pairPredicate) {
        this.context = context;
        this.parent = pairPredicate;
        this.eventRegistry = new EventRegistry<>();
        // Types must be registered before handlers, since handler conditions are indexed by type
        // position.
        registerEventTypes();
        registerHandlers(this.eventRegistry);
        // Subclass constructors run after this, so collectTypes, registerHandlers and onInit must
        // not rely on subclass fields.
        onInit();
    }

    private void registerEventTypes() {
        List arrayList = new ArrayList<>();
        collectTypes(arrayList);
        // An empty type list skips both bus registration and seeding.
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
                // A missing code source seeds null codes for every type.
                controlCodeArr[i] = eventBus.codeSource == null ? null : eventBus.codeSource.currentCode(cls);
            }
            this.eventRegistry.setInitialCodes(controlCodeArr);
        }
    }

    public void applyRegistrations() {
        this.eventRegistry.stateTable.refresh();
    }

    @Override
    public void dispatch(Class<?> cls, ControlCode controlCode, ControlCode controlCode2) {
        // Events for types this controller did not collect are ignored.
        Integer num = this.eventRegistry.typeIndex.get(cls);
        if (num != null) {
            boolean z;
            StateTable<T> stateTable = this.eventRegistry.stateTable;
            int intValue = num.intValue();
            int code = controlCode2.getCode();
            // Invalid codes are dropped, and refresh runs only when the stored code actually
            // changes, so repeated codes cost nothing.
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
    }

    protected abstract void collectTypes(List<Class<?>> list);

    protected abstract void registerHandlers(EventRegistry<T> eventRegistry);
}
