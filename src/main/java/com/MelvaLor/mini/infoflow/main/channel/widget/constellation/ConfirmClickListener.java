/*
 * Handles the dialog's confirm button by passing the current selectedName to the listener, if one
 * is set, then setting confirmed and dismissing through the builder.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ConstellationDialog owner;

    ConfirmClickListener(ConstellationDialog constellationDialog) {
        this.owner = constellationDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onSelected(this.owner.selectedName);
        }
        this.owner.confirmed = true;
        this.owner.builder.dismiss();
    }
}
