/*
 * Handles a click on a video card view by publishing that card as the current one and raising
 * event 398 on it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;

final class MediaClickListener implements View.OnClickListener {
    final VideoCardView2 host;

    MediaClickListener(VideoCardView2 videoCardView2) {
        this.host = videoCardView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stored first, so the shared controller already holds this card when event 398 is raised.
        MediaFlowController.getInstance().currentCard = this.host.cardData;
        this.host.onEntry(398, (PooledBundle) null, (PooledBundle) null);
    }
}
