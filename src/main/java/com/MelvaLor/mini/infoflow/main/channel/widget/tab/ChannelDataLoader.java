/*
 * Finds a channel's last refresh time and passes it on to be handled elsewhere. When run, it reads
 * the locally stored refresh time if fromCache is set, and otherwise the later of the
 * video-channel and regular-channel refresh times. It then posts a DelayedRefresh carrying this
 * loader and that time to TaskScheduler queue 2.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.uc.thread.TaskScheduler;

final class ChannelDataLoader implements Runnable {
    final ChannelContainer container;
    final boolean fromCache;
    final Channel request;
    final long channelId;

    ChannelDataLoader(ChannelContainer container, boolean fromCache, Channel request, long channelId) {
        this.container = container;
        this.fromCache = fromCache;
        this.request = request;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        // Example: not from cache, with a video refresh time of 1000 and a channel refresh time of
        // 1500, Math.max yields 1500.
        final long lastModifyTime = fromCache ? ChannelManager.getInstance().getLocalRefreshTime(channelId)
                : Math.max(VideoChannelManager.getInstance().getRefreshTime(channelId),
                ChannelManager.getInstance().getRefreshTime(channelId));
        TaskScheduler.post(2, new DelayedRefresh(this, lastModifyTime));
    }
}
