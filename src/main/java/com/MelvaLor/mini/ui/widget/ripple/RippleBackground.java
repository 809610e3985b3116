package com.MelvaLor.mini.ui.widget.ripple;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * A background of one colour that ripples in the pressed colour when touched.
 */
public final class RippleBackground {
    public static Drawable create(int normalColor, int pressedColor) {
        // With no mask the ripple is kept inside the colour layer.
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), new ColorDrawable(normalColor), null);
    }
}
