/*
 * Forwards a click on the mirror area to the host's action handler as entry 370, with no extra
 * arguments; the clicked view is ignored.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

final class MirrorClickListener implements View.OnClickListener {
    final ItemActionHost host;

    MirrorClickListener(ItemActionHost itemActionHost) {
        host = itemActionHost;
    }

    @Override
    public final void onClick(View view) {
        host.actionHandler.onEntry(370, null, null);
    }
}
