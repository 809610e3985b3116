/*
 * Animator listener that ChannelController.exitWithAnimation attaches so that the item is removed
 * only after its collapse animation ends.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EndAnimListener extends AnimatorListenerAdapter {
   final ChannelController owner;
   /**
    * Holds the item id passed to removeItem, which ignores a null or empty value.
    */
   final String action;

   EndAnimListener(ChannelController owner, String action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.owner.removeItem(this.action);
   }
}
