/*
 * Handles event 210, which turns one channel into a default channel, and passes every other event
 * to the listener. Handling reads the live channel list from ChannelManager and builds a new list
 * from each channel's copy(). It then moves the target channel to the insert index that event 203
 * returns and hands the new list to syncChannels. SaveChannelCallback receives both the original
 * and the edited list and finishes the work after the sync. selectChannel opens a channel through
 * ChannelSingleManager and reports the entry.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;

import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.stat.ClickStat;

import java.util.ArrayList;
import java.util.List;

public final class ChannelPresenter implements EntryVisitor {
    EntryVisitor listener;
    /**
     * Created with this presenter as its visitor, so the manager's events pass through onEntry.
     */
    ChannelSingleManager adapter;

    public ChannelPresenter(Context context, StatCounter statCounter, EntryVisitor entryVisitor) {
        this.listener = entryVisitor;
        adapter = new ChannelSingleManager(context, statCounter, this);
    }

    public final void selectChannel(PreloadConfig channel) {
        if (channel != null) {
            adapter.openChannel(channel);
            ClickStat.reportChannelEnter(channel.startIndex, false);
        }
    }

    /**
     * Event 210 is always handled here: the channel with the given id is marked
     * as default, moved to the insert position and the list is synced.
     */
    @Override
    public final boolean onEntry(int type, PooledBundle data, PooledBundle response) {
        switch (type) {
            case 210:
                if (data != null) {
                    // CHANNEL_ID must be present, because a missing value fails on unboxing.
                    long channelId = (Long) data.get(EventKeys.CHANNEL_ID);
                    List<Channel> chList = com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().getChannels();
                    List<Channel> dataList = new ArrayList<Channel>();
                    for (Channel ch : chList) {
                        dataList.add(ch.copy());
                    }

                    Channel targetCh = null;
                    // The list is searched from the end, so the last channel with a matching id is
                    // the one moved.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        Channel ch2 = dataList.get(i);
                        if (ch2.id == channelId) {
                            // A channel that is already default needs no change, so the event is
                            // reported as handled.
                            if (ch2.isDefault) {
                                return true;
                            }
                            dataList.remove(ch2);
                            targetCh = ch2;
                            break;
                        }
                    }

                    if (targetCh != null) {
                        targetCh.isDefault = true;

                        PooledBundle bundle = PooledBundle.obtain();
                        // The listener must put an Integer under INSERT_INDEX in the response
                        // bundle, which is recycled once the index is read.
                        this.listener.onEntry(203, null, bundle);
                        int defaultCh = ((Integer) bundle.get(EventKeys.INSERT_INDEX)).intValue();
                        bundle.recycle();

                        // A negative index falls back to 3; for example, -1 inserts at 3. The
                        // index must not exceed the list size after the removal.
                        if (defaultCh < 0) {
                            defaultCh = 3;
                        }

                        dataList.add(defaultCh, targetCh);

                        com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().syncChannels(dataList,
                            new SaveChannelCallback(this, channelId, chList, dataList));
                        return true;
                    }
                }
                // Also reached when data is null or no channel matches, so event 210 never reaches
                // the listener.
                return true;
        }

        return listener.onEntry(type, data, response);
    }
}
