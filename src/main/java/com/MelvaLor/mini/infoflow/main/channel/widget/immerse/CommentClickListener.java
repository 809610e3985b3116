/*
 * Handles a comment click on a video card: after a one-second debounce it packs the card's
 * article, ids, comment URL, recommendation id and position into a pooled bundle, sends it as
 * event 138 to the card, reports a statistic and clears the mask's video id.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;

final class CommentClickListener implements View.OnClickListener {
    final VideoCard owner;

    CommentClickListener(VideoCard videoCard) {
        this.owner = videoCard;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (currentTimeMillis - VideoCard.lastPlayTime >= 1000L) {
            this.owner.clickCommentBtn = true;
            VideoCard.lastPlayTime = currentTimeMillis;
            PlaybackFlags.enabled = this.owner.getFrom() == 1;
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ARTICLE, this.owner.cardData);
            obtain.put(EventKeys.CHANNEL_ID, Long.valueOf(this.owner.cardData.getTimestamp()));
            obtain.put(EventKeys.OPEN_TYPE, Integer.valueOf(2));
            // These casts require cardData to be an Article; any other Card type throws
            // ClassCastException.
            obtain.put(EventKeys.COMMENT_INFO, ((Article) this.owner.cardData).getData().commentUrl);
            obtain.put(EventKeys.RECO_ID, ((Article) this.owner.cardData).getData().recoId);
            obtain.put(EventKeys.POSITION, Integer.valueOf(this.owner.getPosition()));
            this.owner.onEntry(138, obtain, null);
            obtain.recycle();
            // A view id of 1000 selects the comment-page report keyed by the controller's channel;
            // any other view reports a card-function event with this card's own ids.
            if (view.getId() == 1000) {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportCommentPage("comment", String.valueOf(MediaFlowController.getInstance().channelId));
            } else {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportCardFunction("comment", this.owner.getVideoId(), this.owner.getChannelId());
            }
            this.owner.videoMaskView.setVideoId("");
        }
    }
}
