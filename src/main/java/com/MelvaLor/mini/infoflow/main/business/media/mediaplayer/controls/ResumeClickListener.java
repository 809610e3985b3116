/*
 * Sends event 10006 to the owner's parent when the overlay's resume/pause icon is clicked, with no
 * data.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
    final MiniPlayerOverlay owner;

    ResumeClickListener(MiniPlayerOverlay state) {
        this.owner = state;
    }

    @Override
    public final void onClick(View view) {
        this.owner.parent.dispatchEvent(10006, null, null);
    }
}
