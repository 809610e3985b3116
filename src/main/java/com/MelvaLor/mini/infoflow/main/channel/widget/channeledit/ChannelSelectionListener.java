/*
 * Turns grid taps and list changes into adapter state and listener calls. A tap on a top or middle
 * item pushes that channel's id onto the adapter's stack. It then marks only that channel among
 * the top and middle groups and reports it through onItemRemoved. A change to the list sets the
 * adapter's dirty flag, so the next sync rebuilds the channel list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.SelectionsCallback;

import java.util.List;

final class ChannelSelectionListener implements SelectionsCallback {
    final ChannelEditAdapter adapter;

    ChannelSelectionListener(ChannelEditAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onItemClicked(int viewType) {
        // The index is used directly on topItems, with no leading-row offset.
        Channel channel = (Channel) this.adapter.topItems.get(viewType);

        this.adapter.selectionStack.push(channel.id);

        // Only the chosen channel stays marked in the selected lists
        for (Object item : this.adapter.topItems) {
            ((Channel) item).dirty = channel == item;
        }

        for (Object item : this.adapter.midItems) {
            ((Channel) item).dirty = channel == item;
        }

        channel.dirty = true;
        this.adapter.listener.onItemRemoved(channel);
    }

    @Override
    public final void onItemSelected(int viewType) {
        // The index is used directly on midItems; bottom-group marks are left as they are.
        Channel channel = (Channel) this.adapter.midItems.get(viewType);

        this.adapter.selectionStack.push(channel.id);

        for (Object item : this.adapter.topItems) {
            ((Channel) item).dirty = channel == item;
        }

        for (Object item : this.adapter.midItems) {
            ((Channel) item).dirty = channel == item;
        }

        channel.dirty = true;
        this.adapter.listener.onItemRemoved(channel);
    }

    @Override
    public final void onItemsChanged(List<?> list) {
        // Must be set before the listener runs, since a commit it triggers reads the synced list.
        this.adapter.dirty = true;
        this.adapter.listener.onListUpdated(list);
    }
}
