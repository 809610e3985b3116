/*
 * Click listener that holds a SpotLiveDuoLayout and does nothing on click, though setting it still
 * makes the target view clickable.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
    final SpotLiveDuoLayout layout;

    PlaceholderClickListener(SpotLiveDuoLayout spotLiveDuoLayout) {
        this.layout = spotLiveDuoLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
