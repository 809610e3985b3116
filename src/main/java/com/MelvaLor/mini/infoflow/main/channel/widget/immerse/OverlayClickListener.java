/*
 * Forwards a tap on a card to the host's entry listener. It reads the tapped view's global visible
 * rectangle, packs the card, that rectangle and the host into a pooled bundle, sends event 101,
 * then recycles the bundle.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class OverlayClickListener
    implements android.view.View.OnClickListener
{
    final Card item;
    final ItemActionHost videoWidget;

    OverlayClickListener(ItemActionHost itemactionhost, Card card)
    {
        videoWidget = itemactionhost;
        item = card;
    }

    public final void onClick(View view)
    {
        // With no listener, the tap is ignored and no bundle is taken from the pool.
        if (videoWidget.entryListener == null)
        {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CARD, item);
        bundle.put(EventKeys.VISIBLE_RECT, rect);
        bundle.put(EventKeys.WIDGET, videoWidget);
        videoWidget.entryListener.onEntry(101, bundle, null);
        bundle.recycle();
    }
}
