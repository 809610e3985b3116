/*
 * Owns one ChainedController per status type and routes incoming events to them. The constructor
 * builds the five handlers, each with this manager as its delegate, so node events they forward
 * come back through isSameNode to the shared PairChecker. register maps an event id to an ordered
 * list of status types; ids without a route go to every handler. findTarget reports the current
 * state of the handler for a status type.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import android.util.SparseArray;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

import java.util.HashMap;
import java.util.Map;

public final class StateManager implements ControlRegistry {
    private PairChecker checker;
    private Map<Class<?>, ChainedController> controllers;
    private SparseArray<Class<?>[]> routes;

    public StateManager(PairChecker checker, Map<Class<?>, ControlCode> defaultStates) {
        boolean valid = true;
        this.checker = checker;
        this.routes = new SparseArray();
        // Every one of the five status types needs a default state; an empty map, or one missing
        // any key, ends in IllegalArgumentException. Extra keys are ignored.
        if (defaultStates.size() <= 0 ? true : !defaultStates.containsKey(HoverStatus.class) || !defaultStates.containsKey(PlayStatus.class) || !defaultStates.containsKey(DisplayStatus.class) || !defaultStates.containsKey(LockStatus.class) || !defaultStates.containsKey(ExtendStatus.class)) {
            valid = false;
        }
        if (valid) {
            this.controllers = new HashMap();
            // Defaults are passed without a type check; HoverStateHandler casts its state to
            // HoverStatus, so its default must be one.
            this.controllers.put(HoverStatus.class, new HoverStateHandler(this, (ControlCode) defaultStates.get(HoverStatus.class)));
            this.controllers.put(PlayStatus.class, new PlaybackStateHandler(this, (ControlCode) defaultStates.get(PlayStatus.class)));
            this.controllers.put(DisplayStatus.class, new DisplayStateHandler(this, (ControlCode) defaultStates.get(DisplayStatus.class)));
            this.controllers.put(LockStatus.class, new LockStateHandler(this, (ControlCode) defaultStates.get(LockStatus.class)));
            this.controllers.put(ExtendStatus.class, new ExtendStateHandler(this, (ControlCode) defaultStates.get(ExtendStatus.class)));
            return;
        }
        throw new IllegalArgumentException("defaultStates must contains HoverStatus, PlayStatus, DisplayStatus, LockStatus, ExtendStatus");
    }

    @Override
    public final boolean isSameNode(int nodeType, PooledBundle current, PooledBundle target) {
        return this.checker.isSameNode(nodeType, current, target);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        boolean result = false;
        Class<?>[] classArr = (Class[]) this.routes.get(nodeType);
        ChainedController controller;
        // With a route, handlers are tried in the listed order and the first one returning true
        // ends the search; listed types without a handler are skipped.
        if (classArr != null) {
            for (Class<?> cls : classArr) {
                controller = (ChainedController) this.controllers.get(cls);
                if (controller != null && controller.isSameItem(nodeType, current, target)) {
                    return true;
                }
            }
        } else {
            // Without a route, |= does not short-circuit, so every handler sees the event in
            // HashMap order, and the result is true if any of them consumed it.
            for (Map.Entry<Class<?>, ChainedController> entry : this.controllers.entrySet()) {
                result |= ((ChainedController) entry.getValue()).isSameItem(nodeType, current, target);
            }
        }
        return result;
    }

    @Override
    public final void register(int nodeType, Class<?>... stateTypes) {
        // A second register for the same id replaces the earlier list; for example,
        // register(10000, HoverStatus.class) then limits event 10000 to the hover handler.
        this.routes.put(nodeType, stateTypes);
    }

    @Override
    public final ControlCode findTarget(Class<?> itemClz) {
        ChainedController controller = (ChainedController) this.controllers.get(itemClz);
        if (controller != null) {
            return controller.state;
        }
        // Returns null for a class with no handler.
        return null;
    }
}
