/*
 * Turns clicks on the progress panel's buttons into numeric commands for the owner's parent. Each
 * command is sent through isSameItem with no bundles, and the return value is ignored.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ProgressBarPanel owner;

    ButtonClickListener(ProgressBarPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View view) {
        // Forward the clicked button's id as a player command
        switch (view.getId()) {
            // Ids 25, 29, 30 and 31 map to commands 10021, 10022, 10036 and 10023. Any other id
            // falls to default and sends nothing.
            case 25:
                this.owner.parent.isSameItem(10021, null, null);
                return;
            case 29:
                this.owner.parent.isSameItem(10022, null, null);
                return;
            case 30:
                this.owner.parent.isSameItem(10036, null, null);
                return;
            case 31:
                this.owner.parent.isSameItem(10023, null, null);
                return;
            default:
                return;
        }
    }
}
