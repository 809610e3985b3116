/*
 * Shows or hides the view in PlayerLayout2's container whose id equals the event number, according
 * to the visible flag of the ScreenState event. Events with no matching view or a null state are
 * dropped.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.MiniPlayerOverlay;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;

final class ViewStateUpdater implements ControlEventListener {
    final PlayerLayout2 owner;

    ViewStateUpdater(PlayerLayout2 playerLayout2) {
        this.owner = playerLayout2;
    }

    @Override
    public final void onEvent(int i, Object obj) {
        // The cast throws a ClassCastException if obj is not a ScreenState.
        ScreenState screenState = (ScreenState) obj;
        View view = owner.container.findViewById(i);
        if (view != null && screenState != null) {
            view.setVisibility(screenState.visible ? View.VISIBLE : View.GONE);
            // For the view with id 4, the screen mode is also copied to centerPanel and its event
            // types are registered again.
            if (view.getId() == 4) {
                MiniPlayerOverlay miniPlayerOverlay = owner.centerPanel;
                miniPlayerOverlay.screenMode = screenState.screenMode;
                miniPlayerOverlay.registerEventTypes();
            }
        }
    }
}
