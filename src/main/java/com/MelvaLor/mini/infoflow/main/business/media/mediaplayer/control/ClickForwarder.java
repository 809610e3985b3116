/*
 * Click listener for the network error view that sends event 10016, with no payload, to that
 * view's controller.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    final NetErrorView owner;

    ClickForwarder(NetErrorView netErrorView) {
        this.owner = netErrorView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.controller.isSameItem(10016, null, null);
    }
}
