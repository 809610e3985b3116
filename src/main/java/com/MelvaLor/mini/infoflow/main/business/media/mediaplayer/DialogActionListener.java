package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.prompt.MediaDialogHelper;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;

/**
 * Handles clicks on the playback prompt dialog. The negative button stops playback; any other
 * button continues it.
 */
final class DialogActionListener implements DialogClickInterceptor {
    final MediaPlayerController owner;

    DialogActionListener(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onInterceptClick(DialogBuilder builder, int buttonId) {
        if (DialogBuilder.ID_BUTTON_NEUTRAL == buttonId) {
            // Marks the dialog as not shown, then stops playback and dismisses the flow.
            MediaDialogHelper.setDialogShown(false);
            MediaPlayerController.stopWithoutReport(owner);
            MediaFlowController.getInstance().dismissCallback();
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportAlertViewClick(1);
        } else {
            // Records the choice to continue and clears the pending dialog before playback
            // resumes.
            MediaDialogHelper.setDialogShown(true);
            MediaDialogHelper.clearDialog();
            if (owner.videoPlayerView != null) {
                // A player whose video is not prepared (a new one, or one stopped for a replay;
                // the shared PlaybackState may still tell of the previous video) starts playing and
                // MSG_VIDEO_CONTINUE_PLAY is broadcast with the container. A prepared one resumes
                // instead, with no broadcast.
                if (!owner.videoPlayerView.isPrepared()) {
                    owner.startPlay();
                    Message message = new Message();
                    message.what = MessageIds.MSG_VIDEO_CONTINUE_PLAY;
                    // arg1 of -1 is passed to receivers as it stands.
                    message.arg1 = -1;
                    message.obj = owner.playerLayout;
                    MessageSender.getInstance().callReceiver(message);
                } else {
                    owner.resumeIfPaused();
                }
            }

            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportAlertViewClick(0);
        }
        // Returning false does not consume the click, so the dialog's default handling still runs.
        return false;
    }
}
