/*
 * Comparator that OrderedItemSorter uses to sort channels in place: a channel with id 100 goes
 * first, then the isDefault and hidden flags decide, and position breaks ties.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    final OrderedItemSorter sorter;

    ItemOrderComparator(OrderedItemSorter orderedItemSorter) {
        this.sorter = orderedItemSorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Channel channel = (Channel) obj;
        Channel channel2 = (Channel) obj2;
        if (channel.id == 100) {
            return -1;
        }
        if (channel2.id == 100) {
            return 1;
        }
        // Defaults precede non-defaults. Among defaults a hidden one comes first, and among
        // non-defaults a visible one does. Position decides only when both flags match, e.g.
        // positions 3 and 5 give -2.
        if (channel.hidden == channel2.hidden) {
            if (channel.isDefault == channel2.isDefault) {
                return channel.position - channel2.position;
            }
            if (!channel.isDefault) {
                return 1;
            }
            return -1;
        } else if (channel.hidden) {
            return channel.isDefault ? -1 : 1;
        } else {
            return channel2.isDefault ? 1 : -1;
        }
    }
}
