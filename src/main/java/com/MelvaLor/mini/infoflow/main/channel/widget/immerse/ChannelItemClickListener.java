/*
 * Handles a tap on a video card. It first marks the card as the media flow's current card, then
 * sends entry event 103 with the card's source, widget, video, article, position, channel and a
 * computed rank type. Next it asks for related videos with event 515. When
 * ImmerseController.isAutoPlayInWifi() is false, it registers the card's mask view as a
 * PlaybackState progress listener. Last, it tags that mask view with the video id. Each pooled
 * bundle is recycled after its onEntry call returns.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;

final class ChannelItemClickListener implements View.OnClickListener {
    final VideoCard item;
    final String source;
    final String sourceTag;

    ChannelItemClickListener(VideoCard videoCard, String source, String sourceTag) {
        this.item = videoCard;
        this.source = source;
        this.sourceTag = sourceTag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set before any event is sent, so the controller already points at this card while
        // onEntry runs.
        MediaFlowController.getInstance().currentCard = this.item.cardData;
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.KEY_SOURCE, this.source);
        bundle.put(EventKeys.KEY_SOURCE_TAG, this.sourceTag);
        bundle.put(EventKeys.KEY_VIDEO_WIDGET, this.item.videoWidget);
        bundle.put(EventKeys.KEY_VIDEO_ID, this.item.getVideoId());
        // Rank type is 2 when the pinned check on the card's timestamp passes and the statistics
        // tab-from is non-zero. Otherwise it is 6 when the timestamp is zero or negative, and 0 in
        // every other case. For example, not pinned with timestamp 0 gives 6, and pinned with
        // tab-from 0 and timestamp 500 gives 0.
        int rankType = 0;
        if (VideoChannelManager.getInstance().isChannelPinned(this.item.cardData.getTimestamp())) {
            InfoflowStatistics.getInstance();
            if (InfoflowStatistics.getTabFrom() != 0) {
                rankType = 2;
            }
        }
        if (rankType == 0 && this.item.cardData.getTimestamp() <= 0) {
            rankType = 6;
        }
        bundle.put(EventKeys.KEY_RANK_TYPE, Integer.valueOf(rankType));
        bundle.put(EventKeys.KEY_ARTICLE, this.item.cardData);
        bundle.put(EventKeys.KEY_ITEM_POSITION, Integer.valueOf(this.item.getPosition()));
        bundle.put(EventKeys.KEY_CHANNEL_ID, Long.valueOf(this.item.getChannelId()));
        // The same position goes under both KEY_ITEM_POSITION and KEY_POSITION.
        bundle.put(EventKeys.KEY_POSITION, Integer.valueOf(this.item.getPosition()));
        bundle.put(EventKeys.KEY_FROM_CARD_CLICK, true);
        this.item.onEntry(103, bundle, null);
        // The played video is the media flow's source: a rebound card of it keeps playing, its related videos go after it.
        MediaFlowController.getInstance().sourceTag = this.item.getVideoId();
        // The played card asks for its related videos (515), to follow it in the feed.
        PooledBundle prefetch = PooledBundle.obtain();
        prefetch.put(EventKeys.PREFETCH_URL, this.item.cardData.getId());
        prefetch.put(EventKeys.PREFETCH_TITLE, this.item.getVideoId());
        prefetch.put(EventKeys.CHANNEL_ID, Long.valueOf(this.item.getChannelId()));
        this.item.onEntry(515, prefetch, null);
        // Returned to the pool as soon as the 515 event returns; the main bundle stays live until
        // the listener setup below is done.
        prefetch.recycle();
        SharedInstanceHolder.getInstance();
        if (!ImmerseController.isAutoPlayInWifi()) {
            PlaybackState.getInstance().addProgressListener(this.item.videoMaskView);
        }
        bundle.recycle();
        this.item.videoMaskView.setVideoId(this.item.getVideoId());
    }
}
