package com.MelvaLor.mini.infoflow.framework;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Told of the animator events that an AnimationLayer forwards.
 */
public interface NoPercentageListener extends Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
}
