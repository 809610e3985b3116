/*
 * Receives each drawable that ImageLoadController handles while in the SUCCESS state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.graphics.drawable.Drawable;

public interface DrawableListener {
    void onDrawableLoaded(Drawable drawable);
}
