/*
 * ItemSorter variant whose sortList sorts the merged channels in place with PriorityComparator.
 * The VideoChannelStore must also be a ChannelDao for the superclass cast.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.VideoChannelStore;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.Collections;
import java.util.List;

public class PriorityItemSorter extends ItemSorter {
    private static final String TAG = PriorityItemSorter.class.getName();

    public PriorityItemSorter(VideoChannelStore videoChannelStore) {
        super(videoChannelStore);
    }

    @Override
    protected final void sortList(List<Channel> items) {
        Collections.sort(items, new PriorityComparator(this));
    }
}
