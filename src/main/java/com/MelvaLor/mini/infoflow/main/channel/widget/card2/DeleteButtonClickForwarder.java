/*
 * Passes a delete-button click on to the owning card's current deleteListener, giving the delete
 * button as the source. Does nothing until bindCard has set a listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.View;

final class DeleteButtonClickForwarder implements View.OnClickListener {
    final DeletableTitleCard owner;

    DeleteButtonClickForwarder(DeletableTitleCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.deleteListener != null) {
            owner.deleteListener.onClick(owner.getDeleteButton());
        }
    }
}
