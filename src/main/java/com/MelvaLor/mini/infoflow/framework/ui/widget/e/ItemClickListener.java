/*
 * Forwards list item clicks to the owning NoniusListView's listener as a bare position, ignoring
 * the view and id; does nothing while no listener is set.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final NoniusListView owner;

    ItemClickListener(NoniusListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemSelected(position);
        }

    }
}
