package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener
{
  MenuAnimationListener(VideoCardView menu)
  {
    this.menu = menu;
  }

  /**
   * Re-enables the menu when its animation ends; auto-hide is scheduled unless locked, and a
   * hiding menu becomes hidden.
   */
  public final void onAnimationEnd(Animation animation)
  {
    if (this.menu.state != MenuState.LOCKED)
      this.menu.scheduleAutoHide();
    this.menu.setMenuEnable(true);
    this.menu.setWeMediaInVisibility(false);
    if (menu.state == MenuState.HIDING)
      this.menu.state = MenuState.HIDDEN;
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
