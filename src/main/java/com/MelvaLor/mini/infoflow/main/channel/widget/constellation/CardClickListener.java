/*
 * Turns a tap on the card's "more" button into onEntry event 136, carrying the bound data's
 * more-URL in a pooled bundle; before any data is bound the tap is ignored.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class CardClickListener implements View.OnClickListener {
    final ConstellationCard owner;

    CardClickListener(ConstellationCard constellationCard) {
        this.owner = constellationCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PooledBundle obtain;
        if (this.owner.data != null) {
            obtain = PooledBundle.obtain();
            obtain.put(EventKeys.MORE_URL, this.owner.data.getMoreUrl());
            this.owner.onEntry(136, obtain, null);
            // Recycled right after onEntry returns, so anything that uses the bundle must do so
            // within that call.
            obtain.recycle();
        }
    }
}
