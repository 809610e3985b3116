/*
 * Holds one shared hub that runs a card list through registered arrangers. dispatch stores the
 * flag and then calls ObserverDispatcher, which reads it to pick the post-filter list when true or
 * the pre-filter list when false, so the flag must be set before arrange runs.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import com.MelvaLor.mini.infoflow.layout.ItemArranger;
import com.MelvaLor.mini.infoflow.article.Card;

import java.util.HashMap;
import java.util.List;

public final class EventHub
{
    FilterRegistry listeners;
    boolean dispatching;
    private ItemArranger dispatcher;
    private static EventHub instance;

    private EventHub() {
        this.listeners = new FilterRegistry();
        this.dispatcher = new ObserverDispatcher(this);
    }

    public static EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public final void dispatch(List<Card> list, HashMap<Integer, Object> map, boolean isPrevious) {
        dispatching = isPrevious;
        this.dispatcher.arrange(list, map);
    }
}
