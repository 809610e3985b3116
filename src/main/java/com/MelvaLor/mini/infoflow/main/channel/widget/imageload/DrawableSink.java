/*
 * Receives the drawable that ImageStateMachine picks for its current state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.graphics.drawable.Drawable;

public interface DrawableSink {
    void onDrawableLoaded(Drawable drawable);
}
