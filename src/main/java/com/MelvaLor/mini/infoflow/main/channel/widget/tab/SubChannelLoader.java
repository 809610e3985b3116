/*
 * Takes a sub-channel's last refresh time as the later of the general and video channel managers'
 * values. It then schedules ScrollOffsetTask with that time under scheduler type 2.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.uc.thread.TaskScheduler;

final class SubChannelLoader implements Runnable {
    final ChannelContainer2 owner;
    final long channelId;

    SubChannelLoader(ChannelContainer2 container, long channelId) {
        this.owner = container;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        long refreshTime = Math.max(ChannelManager.getInstance().getRefreshTime(this.channelId), VideoChannelManager.getInstance().getRefreshTime(this.channelId));
        TaskScheduler.schedule(2, new ScrollOffsetTask(this, refreshTime));
    }
}
