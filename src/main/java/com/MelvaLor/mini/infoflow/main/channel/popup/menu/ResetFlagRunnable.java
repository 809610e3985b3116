/*
 * Restores the two flags that ChannelController.removeItems turns off, re-enabling ChannelUtils
 * and the shared TextDrawCache once the 50 ms delay posted there has passed.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.textdraw.TextDrawCache;

final class ResetFlagRunnable implements Runnable {
   final ChannelController controller;

   ResetFlagRunnable(ChannelController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      ChannelUtils.setEnabled(true);
      TextDrawCache.getInstance().enabled = true;
   }
}
