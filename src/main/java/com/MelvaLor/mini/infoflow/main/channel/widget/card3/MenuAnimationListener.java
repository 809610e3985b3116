package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener
{
  MenuAnimationListener(VideoCardView menu)
  {
    this.menu = menu;
  }

  /**
   * Re-enables the menu when its animation ends; auto-hide is scheduled unless locked, and a menu
   * brightened by a touch counts as bright (the next touch then reaches its buttons).
   */
  public final void onAnimationEnd(Animation animation)
  {
    if (this.menu.state != MenuState.LOCKED)
      this.menu.scheduleAutoHide();
    this.menu.setMenuEnable(true);
    this.menu.setWeMediaInVisibility(false);
    if (menu.state == MenuState.HIDING)
      this.menu.state = MenuState.TOUCH_BRIGHTENED;
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    // Input is disabled while the animation runs.
    this.menu.setMenuEnable(false);
  }

  final VideoCardView menu;
}
