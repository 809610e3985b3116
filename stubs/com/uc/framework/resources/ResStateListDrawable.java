/* Stand-in: the vendor resource framework's state-list drawable; hands on to StateListDrawable. */
package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ResStateListDrawable extends StateListDrawable {
    public void addStateItem(int[] stateSet, Drawable drawable) {
        addState(stateSet, drawable);
    }
}
