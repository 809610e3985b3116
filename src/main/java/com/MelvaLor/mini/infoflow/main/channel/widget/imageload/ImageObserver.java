/*
 * Told by ImageLoadController before a different drawable is set on its view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.graphics.drawable.Drawable;

public interface ImageObserver {
    void onDrawableLoaded(Drawable drawable);
}
