/*
 * Records a tapped row as the dialog's pending choice by storing its name and index and redrawing
 * the list; the listener hears nothing until the confirm button is tapped.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;
import android.widget.AdapterView;

final class ConstellationItemClickListener implements AdapterView.OnItemClickListener {
    final ConstellationDialog owner;

    ConstellationItemClickListener(ConstellationDialog constellationDialog) {
        this.owner = constellationDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past getCount are ignored.
        if (position < this.owner.adapter.getCount()) {
            this.owner.selectedName = this.owner.adapter.items.get(position).name;
            this.owner.selectedIndex = position;
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
