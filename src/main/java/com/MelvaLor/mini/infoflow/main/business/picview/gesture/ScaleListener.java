/*
 * Passes ScaleGestureDetector callbacks on to the owning handler's TransformListener, forwarding
 * each step's scale factor and focus point. onScaleBegin returns true so the detector starts the
 * gesture. onScale returns true so each factor is measured from the previous step, not from the
 * start of the pinch.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Its listener field is read on every callback, so a listener set after construction still
     * receives scale events.
     */
    final ScaleTouchHandler owner;

    ScaleListener(ScaleTouchHandler handler) {
        this.owner = handler;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        this.owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
