/*
 * Click handler for OverlayPanel's label; each click sends message 0x2740 with no payloads through
 * the panel's parent.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {

    final OverlayPanel owner;

    OverlayClickListener(OverlayPanel overlaypanel) {
        super();
        owner = overlaypanel;
    }

    @Override
    public final void onClick(View view) {
        owner.parent.send(0x2740, null, null);
    }
}
