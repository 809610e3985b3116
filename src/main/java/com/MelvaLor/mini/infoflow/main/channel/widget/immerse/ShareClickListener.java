/*
 * Share button handler for a VideoCard. It shares the URL and title of the card's article;
 * cardData must be an Article, as both casts assume, otherwise a ClassCastException is thrown.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;

final class ShareClickListener implements View.OnClickListener {
    final VideoCard holder;

    ShareClickListener(VideoCard videoCard) {
        this.holder = videoCard;
    }

    @Override
    public final void onClick(View v) {
        ChannelUtils.shareLink(((Article) this.holder.cardData).getUrl(), ((Article) this.holder.cardData).getData().title, "2", "3");
        // A clicked view with id 1001 reports "share" as a comment-page event with the media
        // flow's channel id; a null view or any other id reports through reportException with the
        // card's video id and channel id.
        if (v == null || v.getId() != 1001) {
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportException("share", this.holder.getVideoId(), String.valueOf(this.holder.getChannelId()));
            return;
        }
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportCommentPage("share", String.valueOf(MediaFlowController.getInstance().channelId));
    }
}
