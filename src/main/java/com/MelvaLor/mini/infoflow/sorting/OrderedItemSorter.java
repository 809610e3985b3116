/*
 * ItemSorter variant whose sortList sorts the merged channels in place with ItemOrderComparator.
 * The ChannelStore must also be a ChannelDao for the superclass cast.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.ChannelStore;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.Collections;
import java.util.List;

public class OrderedItemSorter extends ItemSorter {
    private static final String TAG = OrderedItemSorter.class.getName();

    public OrderedItemSorter(ChannelStore channelStore) {
        super(channelStore);
    }

    @Override
    protected final void sortList(List<Channel> items) {
        Collections.sort(items, new ItemOrderComparator(this));
    }
}
