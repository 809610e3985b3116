package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;

import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;

/**
 * Black, non-swipeable layer window that hosts the player.
 */
public final class PlayerContainerView extends BaseLayerWindow {

    public PlayerContainerView(Context context, WindowCallback call) {
        super(context, call);
        // Turns off swipe gestures so they don't conflict with player touches (the window system
        // here lays every entry in the activity's own window, so there is no separate Android
        // window to turn off).
        this.setEnableSwipeGesture(false);
        // -16777216 is 0xFF000000, which is opaque black.
        this.getBaseLayer().setBackgroundColor(-16777216);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

}
