package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image view whose bitmap dims to half its alpha while pressed (see PressAlphaDrawable).
 */
public final class MatrixStack extends ImageView {
   boolean pressed;
   int alpha = 255;

   public MatrixStack(Context context) {
      super(context);
   }

   @Override
   public final void setImageBitmap(Bitmap bitmap) {
      // Every bitmap is wrapped so that the press dimming applies; a drawable set directly skips
      // it.
      setImageDrawable(new PressAlphaDrawable(this, getResources(), bitmap));
   }
}
