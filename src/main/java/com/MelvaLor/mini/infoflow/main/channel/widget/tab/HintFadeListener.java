/*
 * Hides the owner's hint view with GONE (8) once the animation ends, so the faded view takes no
 * layout space.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HintFadeListener extends AnimatorListenerAdapter {
   final ChannelContainer owner;

   HintFadeListener(ChannelContainer owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.owner.hintView.setVisibility(8);
   }
}
