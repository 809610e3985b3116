/*
 * Receives gesture results: drag deltas, fling velocities and scale factors with a focus point.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

public interface TransformListener {
    void onDrag(float f, float f2);

    void onFling(float f, float f2);

    void onScale(float f, float f2, float f3);
}
