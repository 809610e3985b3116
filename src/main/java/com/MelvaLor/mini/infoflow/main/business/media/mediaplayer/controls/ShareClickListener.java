/*
 * On any click, sends message 0x2731 with no payloads through the PlayListPanel's parent; the
 * clicked view is not inspected.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    final PlayListPanel owner;

    ShareClickListener(PlayListPanel playlistpanel) {
        super();
        owner = playlistpanel;
    }

    @Override
    public final void onClick(View view) {
        owner.parent.send(0x2731, null, null);
    }
}
