/*
 * Forwards delete-button clicks to the owning TitledCardView's deleteClickListener, passing the
 * card's delete button as the view; clicks are dropped while no listener is set.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.View;

final class DeleteClickForwarder implements View.OnClickListener {
    final TitledCardView owner;

    DeleteClickForwarder(TitledCardView titledcardview)
    {
        owner = titledcardview;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.deleteClickListener != null)
        {
            view = owner.getDeleteButton();
            owner.deleteClickListener.onClick(view);
        }
    }
}
