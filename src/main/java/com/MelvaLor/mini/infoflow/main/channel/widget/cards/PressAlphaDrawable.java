/*
 * Bitmap drawable that halves its alpha while pressed, taking the base alpha from its owning
 * MatrixStack and writing the pressed flag back to it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class PressAlphaDrawable extends BitmapDrawable {
   final MatrixStack owner;

   PressAlphaDrawable(MatrixStack owner, Resources resources, Bitmap bitmap) {
      super(resources, bitmap);
      this.owner = owner;
   }

   @Override
   protected final boolean onStateChange(int[] states) {
      for (int state : states) {
         if (state == android.R.attr.state_pressed) {
            this.owner.pressed = true;
            // Example: an owner alpha of 200 is drawn as 100 while pressed.
            super.setAlpha((int)(this.owner.alpha * 0.5F));
            return true;
         }
      }

      this.owner.pressed = false;
      super.setAlpha(this.owner.alpha);
      // Always reports a change, so every state update redraws the drawable.
      return true;
   }
}
