/*
 * This listener is returned by VideoCardView2.getWemediaTitleOnclickListener. It sends event 370
 * with an empty pooled bundle through the card's onEntry, which adds SOURCE_TYPE.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class WeMediaTitleClickListener implements View.OnClickListener {
    final VideoCardView2 card;

    WeMediaTitleClickListener(VideoCardView2 videoCardView2) {
        this.card = videoCardView2;
    }

    public final void onClick(View view) {
        PooledBundle obtain = PooledBundle.obtain();
        this.card.onEntry(370, obtain, null);
        obtain.recycle();
    }
}
