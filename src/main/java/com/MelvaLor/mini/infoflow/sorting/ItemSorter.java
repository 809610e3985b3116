/*
 * Merges a freshly received channel list with the channels stored through a ChannelDao, then saves
 * the result. sortItems first calls copyFlags to carry stored refreshTime values over, then calls
 * applyOrder. applyOrder keeps matched channels, appends stored-only ones, lets a subclass sort
 * them through sortList, reapplies forced and user-edited placements with moveToPositions, and
 * renumbers position. The incoming list is changed in place, and matched entries are removed from
 * the list that getAll returned.
 */
package com.MelvaLor.mini.infoflow.sorting;

import android.util.SparseArray;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.db.store.ChannelDao;
import com.MelvaLor.mini.infoflow.data.db.store.DbHelper;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemSorter {
    private static final String TAG = OrderedItemSorter.class.getName();
    public ChannelDao provider;

    public ItemSorter(DbHelper channelStore) {
        // The helper passed in must also be a ChannelDao, or this cast throws ClassCastException.
        this.provider = (ChannelDao) channelStore;
    }

    /**
     * Null or empty input returns null without touching the store. Otherwise the same list
     * instance is returned, and it is written back with replaceAll even when getAll gives null.
     */
    public final List<Channel> sortItems(List<Channel> mColumns) {
        List<Channel> result = null;
        if (mColumns == null || mColumns.size() <= 0) {
            // ignore
        } else {
            result = mColumns;
            List<Channel> mData = provider.getAll();
            if (mData != null) {
                copyFlags(mColumns, mData);
                applyOrder(mColumns, mData);
            }
            provider.replaceAll(result);
        }
        return result;
    }

    public final void applyOrder(List<Channel> items, List<Channel> savedItems) {
        int i;
        for (i = 0; i < items.size(); i++) {
            items.get(i).position = i;
        }
        SparseArray<Channel> inserts = new SparseArray<Channel>();
        // Queues forced placements keyed by the stored index, only when the stored forceInsertTime
        // is later than the incoming one. If the stored index is lower, keyEditedByUser is reset.
        // If it is higher, a user-edited channel is skipped. A stored channel missing from the
        // input is queued itself. Matching uses indexOf, so it relies on Channel.equals.
        for (Channel channel : savedItems) {
            if (channel.forceInsert) {
                int pos = items.indexOf(channel);  // incoming data
                int oldPos = savedItems.indexOf(channel);

                if (pos != -1) {
                    Channel incoming = items.get(pos);
                    if (channel.forceInsertTime <= incoming.forceInsertTime) {
                        // ignore
                    } else if (oldPos < pos) {
                        incoming.isDefault = channel.isDefault;  //   update default to cached data
                        inserts.append(oldPos, incoming);
                        incoming.keyEditedByUser = false;
                    } else if (oldPos > pos) {
                        if (incoming.keyEditedByUser) {
                            // ignore
                        } else {
                            incoming.isDefault = channel.isDefault;  //     update default to cached data
                            inserts.append(oldPos, incoming);
                        }
                    }
                } else {
                    inserts.append(oldPos, channel);
                }
            }
        }
        // Every incoming channel is first marked hidden, then overwritten from its stored match,
        // which is removed from savedItems. Unmatched incoming channels are dropped, and whatever
        // stays in savedItems is appended.
        Iterator<Channel> iterator = items.iterator();
        while (iterator.hasNext()) {
            Channel channel2 = iterator.next();
            channel2.hidden = true;
            int indexOf = savedItems.indexOf(channel2);
            if (indexOf != -1) {
                channel2.copyFrom(savedItems.get(indexOf));
                savedItems.remove(indexOf);
            } else {
                iterator.remove();
            }
        }
        if (!savedItems.isEmpty()) {
            items.addAll(savedItems);
        }
        // Collections.sort in a subclass can throw IllegalArgumentException for an inconsistent
        // comparator; the exception string is passed to the config's remove and the merge
        // continues.
        try {
            sortList(items);
        } catch (IllegalArgumentException e) {
            InfoFlowManager.getInstance().getConfig().remove(e.toString());
            com.google.a.a.a.a.a.a_2.a();
        }
        // Forced moves run after sorting so they override the comparator's order.
        moveToPositions(inserts, items);
        ArrayList<Channel> result = new ArrayList<Channel>();
        result.addAll(items);
        // Iterates a copy so that removing the channels with ids 10197 and 10070 from items cannot
        // throw ConcurrentModificationException.
        for(Channel channel : result) {
            if (channel.id == 10197 || channel.id == 10070) {
                items.remove(channel);
            }
        }
        // Renumbers position to the final indices so the saved order matches the list.
        for (i = 0; i < items.size(); i++) {
            items.get(i).position = i;
        }
    }

    protected void sortList(List<Channel> items) {
    }

    /**
     * User-edited indices are captured before the forced moves and replayed after them, so user
     * placement wins. SparseArray keys run ascending, e.g. moves {1: A} on [X, Y, A] give [X, A,
     * Y].
     */
    private static void moveToPositions(SparseArray<Channel> mColumnMoves, List<Channel> mData) {
        SparseArray<Channel> alterMoves = new SparseArray<Channel>();
        for (int i = 0; i < mData.size(); i++) {
            Channel channel = mData.get(i);
            if (channel != null && channel.keyEditedByUser) {
                alterMoves.put(i, channel);
            }
        }
        for (int i = 0; i < mColumnMoves.size(); i++) {
            int pos = mColumnMoves.keyAt(i);
            Channel t = mColumnMoves.get(pos);
            mData.remove(t);
            mData.add(pos, t);
        }
        if (alterMoves.size() > 0) {
            for (int i = 0; i < alterMoves.size(); i++) {
                int pos2 = alterMoves.keyAt(i);
                Channel t2 = alterMoves.get(pos2);
                mData.remove(t2);
                mData.add(pos2, t2);
            }
        }
    }

    /**
     * Only refreshTime is carried over, matched by id; if stored ids repeat, the last stored entry
     * wins.
     */
    public static void copyFlags(List<Channel> incomingData, List<Channel> cachedData) {
        if (cachedData != null && cachedData.size() > 0) {
            Map<Long, Channel> existing = new HashMap<Long, Channel>();
            for (int i = 0; i < cachedData.size(); i++) {
                Channel t = cachedData.get(i);
                existing.put(t.id, t);
            }
            for (int i = 0; i < incomingData.size(); i++) {
                Channel t2 = incomingData.get(i);
                if (existing.containsKey(t2.id)) {
                    t2.refreshTime = existing.get(t2.id).refreshTime;
                }
            }
        }
    }
}
