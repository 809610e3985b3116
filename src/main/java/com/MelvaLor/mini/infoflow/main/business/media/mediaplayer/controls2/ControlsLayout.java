/*
 * A FrameLayout for PlayerOverlay that reacts when the overlay's container changes visibility:
 * showing it refreshes the network icon and the title bar text, and hiding it cancels the pending
 * refresh task.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.TitleBarPanel;

final class ControlsLayout extends FrameLayout {

    final PlayerOverlay owner;

    ControlsLayout(PlayerOverlay playeroverlay, Context context) {
        super(context);
        owner = playeroverlay;
    }

    @Override
    protected final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // The callback can report this view or an ancestor, and only changes to the overlay's
        // container are handled.
        if(view == owner.container) {
            if(i == 0) {
                owner.updateNetworkType();
                TitleBarPanel titlebar = owner.microBar;
                String title = PlaybackState.getInstance().title;
                titlebar.titleView.setText(title);
            } else {
                PlayerOverlay playeroverlay = owner;
                playeroverlay.handler.removeCallbacks(playeroverlay.refreshTask);
            }
        }
    }
}
