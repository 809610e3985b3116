/*
 * Constant state that returns new drawables, each built from the one stored root drawable.
 */
package com.uc.vector;

import android.graphics.drawable.Drawable;

final class DrawableState extends Drawable.ConstantState {
    private BinaryVectorDrawable drawable;

    public DrawableState(BinaryVectorDrawable root) {
        drawable = root;
    }

    @Override
    public final Drawable newDrawable() {
        return new BinaryVectorDrawable(this.drawable, (byte) 0);
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration-change flags.
        return 0;
    }
}
