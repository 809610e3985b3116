/*
 * Animation callbacks for the card's menu background. The menu is disabled while the animation
 * runs. At the end, a SHOWING state becomes SHOWN (other states stay as they are), the background
 * is set to a fixed dark ARGB colour and setWeMediaInVisibility(true) is called.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.graphics.Color;
import android.view.animation.Animation;

final class BackgroundAnimationListener implements Animation.AnimationListener
{
  BackgroundAnimationListener(VideoCardView menu)
  {
    this.menu = menu;
  }

  public final void onAnimationEnd(Animation animation)
  {
    if (this.menu.state == MenuState.SHOWING)
      this.menu.state = MenuState.SHOWN;
    this.menu.setBackgroundColor(Color.parseColor("#F2151515"));
    this.menu.setWeMediaInVisibility(true);
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    this.menu.setMenuEnable(false);
  }

  final VideoCardView menu;
}
