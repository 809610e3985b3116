/*
 * Replay button handler for an InteractionMaskView. It hides the mask, passes an entry event with
 * no further arguments to the view's action listener, and reports a "replay" statistic tagged with
 * the current media channel id.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

final class ReplayClickListener implements View.OnClickListener {
    final InteractionMaskView owner;

    ReplayClickListener(InteractionMaskView interactionMaskView) {
        this.owner = interactionMaskView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.setMaskViewVisible(false);
        this.owner.actionListener.onEntry(351, null, null);
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportCommentPage("replay", String.valueOf(MediaFlowController.getInstance().channelId));
    }
}
