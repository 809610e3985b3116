/*
 * Forwards any click to the owning OfflineDownloadCard's observer as entry code 411 with null
 * arguments. It does nothing when there is no observer.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final OfflineDownloadCard owner;

    CardClickListener(OfflineDownloadCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.observer != null) {
            owner.observer.onEntry(411, null, null);
        }
    }
}
