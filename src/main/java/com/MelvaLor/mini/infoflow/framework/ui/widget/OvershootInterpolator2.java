package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.graphics.drawable.StateListDrawable;

/**
 * PressMaskLayout's observer drawable: each state change tells the layout whether it is pressed.
 */
final class OvershootInterpolator2 extends StateListDrawable {
    private final PressMaskLayout<?> layout;

    OvershootInterpolator2(PressMaskLayout<?> layout) {
        this.layout = layout;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean pressed = false;
        for (int state : stateSet) {
            // Pressed if any entry is state_pressed, wherever it sits in the set.
            pressed |= state == android.R.attr.state_pressed;
        }
        layout.setPressing(pressed);
        // The super call still picks the matching drawable and reports whether it changed.
        return super.onStateChange(stateSet);
    }
}
