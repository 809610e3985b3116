/*
 * Text view that drops to half opacity while pressed and returns to full opacity when the touch
 * ends. Normal click handling is left to the parent class.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.view.MotionEvent;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

final class PressFadeTextView extends TextView {
    final TagCardView owner;

    public PressFadeTextView(final TagCardView owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        // Super runs first so click and press handling is unchanged and its result is returned.
        // The switch then applies alpha for DOWN (0) and for UP, CANCEL or OUTSIDE (1, 3, 4),
        // clearing the pressed state.
        final boolean onTouchEvent = super.onTouchEvent(motionEvent);
        switch (action) {
            case 0: {
                this.setAlpha(0.5f);
                this.invalidate();
                break;
            }
            case 3:
            case 4:
            case 1: {
                this.setAlpha(1.0f);
                this.setPressed(false);
                this.invalidate();
                break;
            }
        }
        return onTouchEvent;
    }
}
