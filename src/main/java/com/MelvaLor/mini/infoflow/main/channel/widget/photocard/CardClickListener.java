/*
 * Click handler for the PhotoCard close button: if the window callbacks exist it turns on their
 * preview mode, otherwise the click does nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final PhotoCard owner;

    CardClickListener(PhotoCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.getWindowCallBacks() != null) {
            this.owner.getWindowCallBacks().setPreviewMode(true);
        }
    }
}
