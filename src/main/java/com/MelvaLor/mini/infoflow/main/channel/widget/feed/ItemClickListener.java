/*
 * Turns list item clicks into a callback event. It checks the adapter, the clicked view and the
 * item, records the clicked card on the InfoFlowListView, and sends the item, view and position
 * through the list's itemCallback in a pooled bundle that is recycled right after.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final InfoFlowListView listView;

    ItemClickListener(InfoFlowListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter != null) {
            if (view instanceof BaseCardView) {
                BaseCardView cardView = (BaseCardView) view;
                Card item = (Card) adapter.getItem(pos);
                // A click is dropped when the card is not clickable, the adapter returns no item
                // at that position, or the list's touchDown flag is set.
                if (cardView.clickable && item != null && !listView.touchDown) {
                    // The target is stored on the list before the callback runs, so the callback
                    // can already read listView.clickTarget.
                    listView.clickTarget = cardView;

                    // Report the clicked item, its view and position to the callback.
                    PooledBundle params = PooledBundle.obtain();
                    params.put(EventKeys.ITEM, item);
                    params.put(EventKeys.VIEW, cardView);
                    params.put(EventKeys.POSITION, pos);
                    listView.itemCallback.onEntry(22, params, null);
                    // The bundle goes back to the pool once onEntry returns. A callback that keeps
                    // the bundle would hold one that may be reused for a later event.
                    params.recycle();
                }
            }
        }
    }
}
