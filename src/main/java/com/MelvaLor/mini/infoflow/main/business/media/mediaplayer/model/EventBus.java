package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlDispatcher;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes each status change (type, old code, new code) to the dispatchers registered for the
 * type; registry is the newest player's status manager, which answers the current codes.
 */
public final class EventBus {
    private static EventBus instance;
    public ControlRegistry registry;
    public Map<Class<?>, List<ControlDispatcher>> listenerMap = new HashMap<>();

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public final void register(Class<?> type, ControlDispatcher dispatcher) {
        List<ControlDispatcher> list = listenerMap.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listenerMap.put(type, list);
        }
        // A dispatcher registered twice for a type is still called once per change.
        if (!list.contains(dispatcher)) {
            list.add(dispatcher);
        }
    }

    /**
     * Same as register.
     */
    public final void addListener(Class<?> type, ControlDispatcher dispatcher) {
        register(type, dispatcher);
    }

    public final void dispatch(Class<?> type, ControlCode previous, ControlCode current) {
        List<ControlDispatcher> list = listenerMap.get(type);
        // A change of a type nobody registered for is dropped.
        if (list != null) {
            // Iterates a copy, so a dispatcher may register others while being called. Any it adds
            // are first called on the next change.
            for (ControlDispatcher dispatcher : new ArrayList<>(list)) {
                dispatcher.dispatch(type, previous, current);
            }
        }
    }
}
