/*
 * A full-size view that serves as both listener and update callback for an animator. It forwards
 * each callback to an optional listener and redraws itself on every update frame. The animating
 * flag and the last-visibility value are static, so all instances share them. PreCreateContainer
 * reads that flag in setVisibility to hold back visibility changes while an animation runs.
 * setPanelLayer ties the view to its owning container and rejects null.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public final class AnimationLayer extends View
  implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
  private static int panelLayerLastVisibility = 0;
  private static boolean animating = false;
  private int state = 0;
  private int invalidateMode = 0;
  private NoPercentageListener listener;
  private PreCreateContainer panelLayer = null;
  private Rect dirtyRect = new Rect();

  public AnimationLayer(Context paramContext)
  {
    super(paramContext);
  }

  public final void setPanelLayer(PreCreateContainer paramPreCreateContainer)
  {
    if (paramPreCreateContainer == null)
      throw new IllegalArgumentException("panelLayer can't be null!");
    this.panelLayer = paramPreCreateContainer;
  }

  public static void setPanelLayerLastVisibility(int paramInt)
  {
    panelLayerLastVisibility = paramInt;
  }

  public static boolean isAnimating()
  {
    return animating;
  }

  private static void setIsAnimating(boolean paramBoolean)
  {
    animating = paramBoolean;
  }

  public final void draw(Canvas paramCanvas)
  {
    // draw paints nothing. It only moves invalidateMode from 0 to 1, and only once a listener is
    // set.
    if ((this.listener != null) && (this.invalidateMode == 0))
      this.invalidateMode = 1;
  }

  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    if (this.listener != null)
    {
      this.listener.onAnimationUpdate(paramValueAnimator);
      // An invalidateMode of -1 limits the redraw to dirtyRect. Any other value redraws the whole
      // view.
      if (this.invalidateMode == -1)
      {
        invalidate(this.dirtyRect);
        return;
      }
      invalidate();
    }
  }

  public final void onAnimationStart(Animator paramAnimator)
  {
    if (this.listener != null)
      this.listener.onAnimationStart(paramAnimator);
    // Each start records INVISIBLE (4) as the shared last visibility and raises the shared
    // animating flag.
    setPanelLayerLastVisibility(4);
    setIsAnimating(true);
  }

  public final void onAnimationEnd(Animator paramAnimator)
  {
    setIsAnimating(false);
    if (this.listener != null)
      this.listener.onAnimationEnd(paramAnimator);
  }

  /**
   * Cancel leaves the flag alone. A cancelled animator also reports end, and onAnimationEnd clears
   * it.
   */
  public final void onAnimationCancel(Animator paramAnimator)
  {
    if (this.listener != null)
      this.listener.onAnimationCancel(paramAnimator);
  }

  public final void onAnimationRepeat(Animator paramAnimator)
  {
    if (this.listener != null)
      this.listener.onAnimationCancel(paramAnimator);
  }
}
