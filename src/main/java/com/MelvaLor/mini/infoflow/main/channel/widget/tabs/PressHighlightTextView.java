/*
 * A TextView that tints itself with translucent black while pressed. onTouchEvent lets the
 * superclass handle the event first, then sets the pressed state from the action and redraws.
 * dispatchDraw paints the tint over the content already drawn.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView that draws a semi-transparent dark overlay when pressed.
 */
public final class PressHighlightTextView extends TextView {

    public PressHighlightTextView(Context context) {
        super(context);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.isPressed()) {
            // Alpha 0x19 is 25 of 255, about 10% black.
            canvas.drawColor(0x19000000);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean result = super.onTouchEvent(event);

        switch (action) {
            case 0: // ACTION_DOWN
                setPressed(true);
                invalidate();
                break;
            case 1: // ACTION_UP
            case 3: // ACTION_CANCEL
            case 4: // ACTION_OUTSIDE
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }
        return result;
    }
}
