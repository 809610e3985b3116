/*
 * Click handler for AvatarCard's action icon, created on each bindCard with that bind's card data.
 * On a click, and only when the card has an observer and the hyperlink URL is non-empty, it packs
 * the card, URL and subhead into a pooled bundle. It then sends the bundle through the observer's
 * onEntry with a fixed event id and recycles it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

/**
 * Event Click Listener
 */
final class EventClickListener implements View.OnClickListener {
    final AvatarCard card;
    final MultiImageCard item;
    final Card data;

    EventClickListener(AvatarCard card, MultiImageCard item, Card data) {
        this.card = card;
        this.item = item;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (this.card.observer != null) {
            String url = this.item.titleImgHyperlink.url;
            if (!TextUtils.isEmpty(url)) {
                PooledBundle data = PooledBundle.obtain();
                data.put(EventKeys.KEY_CARD, this.data);
                data.put(EventKeys.KEY_URL, url);
                data.put(EventKeys.KEY_DESC, this.item.getData().subhead);
                this.card.observer.onEntry(328, data, null);
                // Recycling right after onEntry returns pairs with obtain above.
                data.recycle();
            }

        }
    }
}
