/*
 * Paints another view's current content into itself: onDraw shifts the canvas by the page's own
 * scroll so the page draws as positioned on screen, and nothing is drawn while the page is null.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class PageSnapshotView extends View {
   final SwitchAnimationLayer owner;
   private View page;

   public PageSnapshotView(SwitchAnimationLayer owner, Context context, View page) {
      super(context);
      this.owner = owner;
      this.page = page;
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      if(this.page != null) {
         // Save and restore keep the translation from reaching later drawing on this canvas.
         canvas.save();
         canvas.translate((float)(-this.page.getScrollX()), (float)(-this.page.getScrollY()));
         this.page.draw(canvas);
         canvas.restore();
      }

   }

   @Override
   public final void setScrollX(int value) {
      super.setScrollX(value);
   }
}
