/*
 * Prefetch hooks for the home tab's current channel. canPrefetch allows a prefetch only when the
 * current channel id equals the video channel id from the A/B config. getTargetView exposes the
 * current tab's list, and onPrefetched refreshes that tab's content. Each hook reads the owner's
 * channelView and does nothing, or returns null or -1, while it is null.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.View;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.main.business.media.AbstractPrefetcher;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;

/**
 * 视频预请求
 */
final class VideoMediaCallback extends AbstractPrefetcher {
    final InfoFlowUiManager owner;

    VideoMediaCallback(InfoFlowUiManager channel) {
        this.owner = channel;
    }

    @Override
    public final void onPrefetched() {
        if (owner.channelView != null && owner.channelView.getCurrentTabView() instanceof ChannelPageView) {
            ((ChannelPageView) owner.channelView.getCurrentTabView()).refreshContent();
        }
    }

    @Override
    public final long getTimeout() {
        if (owner.channelView != null) {
            // Returns the current channel id, which canPrefetch compares with the configured video
            // channel id.
            return owner.channelView.getCurrentChannelId();
        }
        return -1L;
    }

    @Override
    public final InfoFlowListView getTargetView() {
        if (owner.channelView != null) {
            // A list is returned only when the current tab is a ChannelPageView whose list is an
            // InfoFlowListView.
            View view = owner.channelView.getCurrentTabView();
            if (view instanceof ChannelPageView) {
                View listView = ((ChannelPageView) view).getListView();
                if (listView instanceof InfoFlowListView) {
                    return ((InfoFlowListView) listView);
                }
            }
        }

        return null;
    }

    @Override
    public final boolean canPrefetch() {
        String videoChannelIdStr = AbTestConfig.getInstance().getValue("home_tab_video_channel_id");
        // 10016 is kept when the config value is missing or not a number, because parseLong throws
        // and the exception is swallowed. For example, a value of "20001" makes only channel 20001
        // eligible.
        long videoId = 10016;
        try {
            videoId = Long.parseLong(videoChannelIdStr);
        } catch (Exception ignored) {}
        return owner.channelView != null && getTimeout() == videoId;
    }
}
