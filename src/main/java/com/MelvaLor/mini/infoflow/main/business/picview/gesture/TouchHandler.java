/*
 * Contract for objects that take a view's touch events and report gestures to a TransformListener,
 * with isScaling telling whether a pinch is underway.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean isScaling();

    boolean onTouchEvent(MotionEvent event);

    void setListener(TransformListener listener);
}
