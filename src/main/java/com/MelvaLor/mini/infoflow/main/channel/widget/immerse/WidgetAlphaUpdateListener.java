/*
 * Fades an ItemActionHost's view: each frame sets alpha to startAlpha plus alphaDelta times the
 * interpolated fraction, so start 1 and delta -1 go from opaque to invisible.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;

final class WidgetAlphaUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final float alphaDelta;
    final float startAlpha;
    final ItemActionHost widget;

    WidgetAlphaUpdateListener(ItemActionHost itemactionhost, float f, float f1)
    {
        widget = itemactionhost;
        startAlpha = f;
        alphaDelta = f1;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        widget.view.setAlpha(startAlpha + alphaDelta * valueanimator.getAnimatedFraction());
    }
}
