/*
 * Adds pinch zoom to the pointer-tracking drag and fling handler. Each event goes first to a
 * ScaleGestureDetector, whose ScaleListener reports onScale to the same listener, and then to the
 * drag and fling logic, so both can fire during one gesture. isScaling reports whether the
 * detector is in the middle of a pinch.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ScaleTouchHandler extends PointerTouchHandler {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleTouchHandler(Context context) {
        super(context);
        // this is passed before construction ends; ScaleListener only stores it.
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public final boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is ignored; the result always comes from the drag handler.
        this.scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
