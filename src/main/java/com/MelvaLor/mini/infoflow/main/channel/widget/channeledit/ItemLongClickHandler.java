/*
 * Long-press listener for the channel grid that turns on edit mode through the adapter, passing
 * true for both arguments, and returns setEditMode's result as the consumed flag.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
    final ChannelEditAdapter adapter;

    ItemLongClickHandler(ChannelEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // a long press switches the items into edit mode
        return adapter.setEditMode(true, true);
    }
}
