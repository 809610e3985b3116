package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    final PlayerControlBar owner;

    PlayPauseClickListener(PlayerControlBar owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View view) {
        // Id 11 sends command 10001 and id 13, the fullscreen button, sends 10002. Other ids are
        // ignored.
        switch (view.getId()) {
            case 11:
                this.owner.parent.isSameItem(10001, null, null);
                return;
            case 13:
                this.owner.parent.isSameItem(10002, null, null);
                return;
            default:
                return;
        }
    }
}
