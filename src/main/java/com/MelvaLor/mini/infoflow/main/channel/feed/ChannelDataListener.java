/*
 * Called back when the channel list loads. It pushes the channels into the owner's city panel,
 * then rebuilds the panel's index column with one header view for each adapter position that
 * produces one.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.View;

import com.MelvaLor.mini.infoflow.channel.ChannelListListener;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist.IndexedListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityListPanel;

import java.util.List;

/** Updates the city list UI when channel data is loaded. */
final class ChannelDataListener implements ChannelListListener {
    final ChannelSelectionHandler owner;

    ChannelDataListener(ChannelSelectionHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onChannelsLoaded(List<ContentKey> channels) {
        // If the owner has no city panel, the loaded channels are ignored.
        if (owner.cityPanel != null) {
            CityListPanel panel = owner.cityPanel;
            panel.setCities(channels);

            // Points the adapter at the panel's items list so that getCount and getItem read the
            // new data.
            panel.adapter.items = panel.items;

            IndexedListView listView = panel.listView;
            listView.adapter.notifyDataSetChanged();
            // Old headers are cleared first so that repeated loads do not stack duplicates.
            // Orientation 1 is LinearLayout.VERTICAL.
            listView.container.removeAllViews();
            listView.container.setOrientation(1);
            for (int i = 0; i < listView.adapter.getCount(); i++) {
                // Positions for which the adapter returns null get no header. Each added header is
                // tagged with its item position.
                View header = listView.adapter.createHeaderView(i);
                if (header != null) {
                    header.setTag(Integer.valueOf(i));
                    if (header != null) {
                        listView.container.addView(header);
                    }
                }
            }
        }
    }
}
