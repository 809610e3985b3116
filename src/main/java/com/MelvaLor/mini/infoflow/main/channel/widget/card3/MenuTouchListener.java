/*
 * Every touch sets the card's menu state to HIDING and returns false, leaving the touch unconsumed
 * for other handlers.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchListener implements View.OnTouchListener
{
  MenuTouchListener(VideoCardView menu)
  {
    this.menu = menu;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    this.menu.setState(MenuState.HIDING);

    return false;
  }

  final VideoCardView menu;
}
