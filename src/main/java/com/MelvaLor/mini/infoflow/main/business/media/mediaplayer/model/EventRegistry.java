package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a controller's view rules: forIds(ids).when(mask per status type).then(value), chained;
 * the masks follow the order of the status types the controller registered. The builder names the
 * controllers use are all here (on/bindViews, mask/whenStates/whenState, to/thenValue, and
 * setListener/add/addListener/setStateHandler for the listener).
 */
public final class EventRegistry<T> {
    public final StateTable<T> stateTable = new StateTable<>();
    public final Map<Class<?>, Integer> typeIndex = new HashMap<>();
    private int[] ids = new int[0];
    private int[] masks = new int[0];

    /**
     * Resets the table: index i becomes the position of types.get(i), and each type gets a fresh
     * entry with code 0. Rules already added are kept.
     */
    public final void registerTypes(List<Class<?>> types) {
        typeIndex.clear();
        stateTable.entries.clear();
        for (int i = 0; i < types.size(); i++) {
            typeIndex.put(types.get(i), i);
            stateTable.entries.add(new StateEntry());
        }
    }

    public final void setInitialCodes(com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode[] codes) {
        // Extra codes or extra entries are left as they are. A null code stores 0, which matches
        // no mask.
        for (int i = 0; i < codes.length && i < stateTable.entries.size(); i++) {
            stateTable.entries.get(i).code = codes[i] == null ? 0 : codes[i].getCode();
        }
    }

    public final EventRegistry<T> forIds(int[] viewIds) {
        // Kept by reference and shared by every then() until the next forIds.
        ids = viewIds;
        return this;
    }

    public final EventRegistry<T> on(int[] viewIds) {
        return forIds(viewIds);
    }

    public final EventRegistry<T> bindViews(int[] viewIds) {
        return forIds(viewIds);
    }

    public final EventRegistry<T> when(int... typeMasks) {
        masks = typeMasks;
        return this;
    }

    public final EventRegistry<T> mask(int... typeMasks) {
        return when(typeMasks);
    }

    public final EventRegistry<T> whenStates(int... typeMasks) {
        return when(typeMasks);
    }

    public final EventRegistry<T> whenState(int... typeMasks) {
        return when(typeMasks);
    }

    public final EventRegistry<T> then(T value) {
        // Each rule captures the current ids and masks. forIds(a).when(m).then(x).then(y) adds two
        // rules for the same ids, and x wins because refresh uses the first match.
        stateTable.rules.add(new StateTable.Rule<>(ids, masks, value));
        return this;
    }

    public final EventRegistry<T> to(T value) {
        return then(value);
    }

    public final EventRegistry<T> thenValue(T value) {
        return then(value);
    }

    /**
     * One listener only; each setter replaces the one before.
     */
    public final void setListener(ControlEventListener listener) {
        stateTable.listener = listener;
    }

    public final void add(ControlEventListener listener) {
        setListener(listener);
    }

    public final void addListener(ControlEventListener listener) {
        setListener(listener);
    }

    public final void setStateHandler(ControlEventListener listener) {
        setListener(listener);
    }
}
