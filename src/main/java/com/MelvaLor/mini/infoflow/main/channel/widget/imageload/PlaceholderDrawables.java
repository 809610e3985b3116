/*
 * Holds the drawables shown as background while an image is in INIT, LOADING or ERROR.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.graphics.drawable.Drawable;

public final class PlaceholderDrawables {
    public Drawable errorDrawable;
    public Drawable initDrawable;
    public Drawable loadingDrawable;
}
