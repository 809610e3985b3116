/*
 * Forwards the adapter's data-change notifications to the card stack, which then rebinds its cards
 * at the current index.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final CardStackLayout layout;

    AdapterDataObserver(CardStackLayout cardStackLayout) {
        this.layout = cardStackLayout;
    }

    @Override
    public final void onChanged() {
        this.layout.populate(this.layout.currentIndex);
    }
}
