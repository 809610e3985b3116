/*
 * Key listener for the channel popup that consumes a back-key press and calls expand(false) on the
 * window's popup view.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
   final ChannelPopupWindow window;

   BackKeyListener(ChannelPopupWindow window) {
      this.window = window;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean handled = false;
      // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the press is consumed; the
      // release and all other keys return false and pass on.
      if (keyCode == 4 && event.getAction() == 0) {
         this.window.popupView.expand(false);
         handled = true;
      }

      return handled;
   }
}
