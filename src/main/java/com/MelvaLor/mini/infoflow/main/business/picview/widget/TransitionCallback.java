/*
 * Fired by TransitionEndListener after the overlay has replaced the transition image.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

public interface TransitionCallback {
    public abstract void onTransitionEnd();
}
