/*
 * Forwards each arrange call, in list order and with the same card list and map, to every arranger
 * in one of the hub's two filter lists, chosen by the hub's dispatching flag at call time.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import com.MelvaLor.mini.infoflow.layout.ItemArranger;
import com.MelvaLor.mini.infoflow.article.Card;

import java.util.HashMap;
import java.util.List;

final class ObserverDispatcher extends ItemArranger {
    final EventHub hub;

    ObserverDispatcher(EventHub eventHub) {
        hub = eventHub;
    }

    @Override
    public final void arrange(List<Card> list, HashMap<Integer, Object> map) {
        for (ItemArranger arranger : hub.dispatching ? hub.listeners.postFilters : hub.listeners.preFilters) {
            arranger.arrange(list, map);
        }
    }
}
