/*
 * Paint that uses a shared static typeface while bold is true and the default typeface otherwise;
 * setBold changes the flag and reapplies it.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class TypefacePaint extends Paint {

    protected boolean bold = true;

    private static Typeface sharedTypeface;

    public TypefacePaint() {
        applyTypeface();
    }

    public TypefacePaint(byte b) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        super(1);

        applyTypeface();
    }

    private void applyTypeface() {
        if (bold) {
            setTypeface(sharedTypeface);
        } else {
            setTypeface(null);
        }
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
        applyTypeface();
    }
}
