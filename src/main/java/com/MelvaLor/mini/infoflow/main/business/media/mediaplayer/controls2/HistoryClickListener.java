/*
 * On any click, sends message 0x272b with no payloads through the MicroControlBar's parent,
 * without looking at which view was clicked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {

    final MicroControlBar owner;

    HistoryClickListener(MicroControlBar microcontrolbar) {
        super();
        owner = microcontrolbar;
    }

    @Override
    public final void onClick(View view) {
        owner.parent.send(0x272b, null, null);
    }
}
