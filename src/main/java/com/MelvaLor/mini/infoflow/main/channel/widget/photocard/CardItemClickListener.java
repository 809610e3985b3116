/*
 * Sends the card's data to the host through onEntry when the card is tapped.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class CardItemClickListener implements View.OnClickListener {
    final CardItemView card;

    CardItemClickListener(CardItemView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CARD_DATA, this.card.data);
        this.card.host.onEntry(340, bundle, null);
        // The pooled bundle is recycled as soon as onEntry returns, so it is only valid during
        // that call.
        bundle.recycle();
    }
}
