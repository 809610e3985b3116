/*
 * A FrameLayout that hosts PopupLayer panels and a lazily created AnimationLayer, and it consumes
 * every touch. When forPreCreate is false, a gesture that starts above the bottom zone closes all
 * shown panels when it is released. On release of back, menu or search, the key goes to keyTarget
 * first, and shown panels are closed only if keyTarget does not consume it. While any animation
 * runs, setVisibility stores its value in AnimationLayer's shared static instead of applying it.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PreCreateContainer extends FrameLayout
{
  private boolean attached;
  private boolean forPreCreate = true;
  private boolean pendingHide;
  private boolean standalone = true;
  private boolean inPanelArea = true;
  private AnimationLayer animationLayer = null;
  private boolean alwaysVisible;
  /**
   * Heights of the bottom and top touch zones, read from theme dimensions at construction.
   */
  private int bottomZone = (int)ThemeDrawables.getDimension(R.dimen.aar);
  private int topZone = (int)ThemeDrawables.getDimension(R.dimen.bl);
  private View keyTarget;

  public PreCreateContainer(Context paramContext)
  {
    super(paramContext);
  }

  public final void setForPreCreate(boolean paramBoolean)
  {
    this.forPreCreate = paramBoolean;
  }

  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!this.forPreCreate)
    {
      if (paramMotionEvent.getAction() == 0)
      {
        // A down event is inside the panel area only below screen height minus bottomZone. With
        // screen 1920 and bottomZone 150, y 1800 is inside and y 1000 is outside.
        boolean bool = paramMotionEvent.getY() > ScreenUtil.getScreenHeight() + 0 - this.bottomZone;
        if (paramMotionEvent.getY() < this.topZone)
        {
          int j = getChildCount();
          for (int k = 0; k < j; k++)
            getChildAt(k);
        }
        // Recorded at ACTION_DOWN (0) and read at ACTION_UP (1), so the result depends on where
        // the gesture began.
        this.inPanelArea = bool;
        if (!this.inPanelArea)
        {
          int i2 = getChildCount();
          for (int i3 = 0; i3 < i2; i3++)
          {
            View localView2 = getChildAt(i3);
            if (((localView2 instanceof PopupLayer)) && (((PopupLayer)localView2).shown))
              return true;
          }
          return true;
        }
      }
      else if ((paramMotionEvent.getAction() == 1) && (!this.inPanelArea))
      {
        // A touch released outside the panel area closes the open panels
        closeOpenPanels();
      }
    }
    // Every touch is consumed, so nothing behind this container receives it.
    return true;
  }

  public final boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Only the key-up of BACK (4), MENU (82) or SEARCH (84) is handled. Down events return false.
    if (((paramKeyEvent.getKeyCode() == 4) || (paramKeyEvent.getKeyCode() == 82) || (paramKeyEvent.getKeyCode() == 84))
        && (paramKeyEvent.getAction() != 0) && (paramKeyEvent.getAction() == 1))
    {
      if ((this.keyTarget != null) && (this.keyTarget.dispatchKeyEvent(paramKeyEvent)))
        bool = true;
      else if (closeOpenPanels())
        bool = true;
    }
    return bool;
  }

  private boolean closeOpenPanels()
  {
    int j = getChildCount();
    boolean bool = false;
    for (int k = 0; k < j; k++)
    {
      View localView = getChildAt(k);
      if (localView instanceof PopupLayer)
      {
        PopupLayer localPopupLayer = (PopupLayer)localView;
        if (localPopupLayer.shown)
        {
          // Each shown panel is measured before its animated hide.
          localPopupLayer.measureContent();
          localPopupLayer.hide(true);
          bool = true;
        }
      }
    }
    return bool;
  }

  public final void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
  }

  protected final void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);
  }

  public final void setVisibility(int paramInt)
  {
    this.pendingHide = false;
    // Both paths clear pendingHide. Outside an animation, alwaysVisible lets only VISIBLE (0)
    // through.
    if (AnimationLayer.isAnimating())
      AnimationLayer.setPanelLayerLastVisibility(paramInt);
    else if ((!this.alwaysVisible) || (paramInt == 0))
      super.setVisibility(paramInt);
  }

  public final void setAlwaysVisible(boolean paramBoolean)
  {
    this.alwaysVisible = paramBoolean;
  }

  public final void setIsStandalone(boolean paramBoolean)
  {
    this.standalone = paramBoolean;
  }

  public final AnimationLayer getAnimationLayer()
  {
    // This forces the container VISIBLE first, subject to the setVisibility rules.
    setVisibility(0);
    // Created once and added at MATCH_PARENT above the existing children. Later calls reuse it.
    if (this.animationLayer == null)
    {
      this.animationLayer = new AnimationLayer(getContext());
      this.animationLayer.setPanelLayer(this);
      addView(this.animationLayer, new FrameLayout.LayoutParams(-1, -1));
    }
    return this.animationLayer;
  }

  protected final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.attached = true;
  }

  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Detaching also drops any pending hide.
    this.attached = false;
    this.pendingHide = false;
  }
}
