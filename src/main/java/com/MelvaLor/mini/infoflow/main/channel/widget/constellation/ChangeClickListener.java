/*
 * Forwards a tap on the card's change button to the owning card as onEntry event 236 with no
 * bundle, even when no data is bound.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;

final class ChangeClickListener implements View.OnClickListener {
    final ConstellationCard owner;

    ChangeClickListener(ConstellationCard constellationCard) {
        this.owner = constellationCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onEntry(236, null, null);
    }
}
