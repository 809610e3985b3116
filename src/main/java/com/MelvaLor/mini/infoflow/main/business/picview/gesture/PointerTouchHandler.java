/*
 * Extends the drag and fling handler so it follows one chosen pointer during multi-touch. Before
 * delegating each event, it updates the tracked pointer id and turns it into that event's pointer
 * index, which getEventX and getEventY then read. When the tracked pointer lifts while another
 * stays down, tracking moves to the other pointer, and lastX/lastY jump to its position so the
 * next drag delta starts from there.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class PointerTouchHandler extends BaseTouchHandler {
    /**
     * -1 means no gesture is being tracked.
     */
    private int activePointerId = -1;
    /**
     * Recomputed from activePointerId on every event, just before the base handler reads
     * coordinates.
     */
    private int activePointerIndex = 0;


    public PointerTouchHandler(Context context) {
        super(context);
    }

    @Override
    final float getEventX(MotionEvent event) {
        // If the index does not fit this event and getX throws, the first pointer's coordinate is
        // used instead.
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return event.getX();
        }
    }

    @Override
    final float getEventY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 drops the pointer-index bits, so 6 is ACTION_POINTER_UP.
        switch (event.getAction() & 255) {
            case 0:
                this.activePointerId = event.getPointerId(0);
                break;
            case 1:
            case 3:
                this.activePointerId = -1;
                break;
            case 6:
                // a pointer went up; if it was the active one, continue tracking the other pointer
                int pointerIndex = (65280 & event.getAction()) >> 8;
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    // Only indexes 0 and 1 are chosen from: index 1 if pointer 0 lifted, otherwise
                    // index 0.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = event.getPointerId(newPointerIndex);
                    this.lastX = event.getX(newPointerIndex);
                    this.lastY = event.getY(newPointerIndex);
                    break;
                }
                break;
        }
        // With no tracked pointer, pointer id 0 is looked up; this must run before super so the
        // base reads the tracked pointer's coordinates.
        this.activePointerIndex = event.findPointerIndex(this.activePointerId == -1 ? 0 : this.activePointerId);
        return super.onTouchEvent(event);
    }
}
