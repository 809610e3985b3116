/*
 * Abstract FrameLayout base for cover views: subclasses supply reset, cover alpha and mask
 * visibility, and the constructor only passes the context up.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbstractCoverView extends FrameLayout {
    public abstract void reset();

    public abstract void setCoverAlpha(float f);

    public abstract void setMaskViewVisible(boolean z);

    public AbstractCoverView(Context context) {
        super(context);
    }
}
