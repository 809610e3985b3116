/*
 * Centered label that can draw a small red dot near its top right and that fades and grows with a
 * progress value. setProgress maps 0 to 70% alpha at normal size and 1 to full alpha at 1.2 times
 * the size. resetState clears the active flag and sets progress back to 0. The channel id is only
 * stored and returned.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class TipsProgressTextView extends TextView {
   private final int dotSpacing;
   private final int dotRadius;
   private boolean tipsEnabled;
   private final Paint dotPaint = new Paint();
   private long channelId;
   public boolean active;
   public float progress;

   public TipsProgressTextView(Context context) {
      super(context);
      this.dotSpacing = (int)ViewUtils.dpToPx(this.getContext(), 5.0F);
      this.dotRadius = (int)ViewUtils.dpToPx(this.getContext(), 2.0F);
      // 17 is Gravity.CENTER, centering the text both ways.
      this.setGravity(17);
      this.resetState();
      this.dotPaint.setColor(ThemeDrawables.colorByName("constant_red"));
   }

   public void setTipsEnable(boolean enabled) {
      this.tipsEnabled = enabled;
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (this.tipsEnabled) {
         // The dot's center sits one radius right of the content's right edge, inside the right
         // padding, and 10dp below the top padding.
         canvas.drawCircle(this.getWidth() - this.getPaddingRight() + this.dotRadius,
               this.dotSpacing * 2 + this.getPaddingTop(), this.dotRadius, this.dotPaint);
      }

      // Drawn after the dot, so the text paints over any overlap.
      super.onDraw(canvas);
   }

   public boolean getTipsEnable() {
      return this.tipsEnabled;
   }

   public final void resetState() {
      this.active = false;
      this.setProgress(0.0F);
   }

   public void setProgress(float progress) {
      this.progress = progress;
      // Example: progress 0.5 gives alpha 0.85 and scale 1.1; values outside 0 to 1 are not
      // clamped.
      float alpha = 0.7F + 0.3F * this.progress;
      float scale = 1.0F + 0.20000005F * this.progress;
      this.setAlpha(alpha);
      this.setScaleX(scale);
      this.setScaleY(scale);
   }

   public long getChannelId() {
      return this.channelId;
   }

   public void setChannelId(long channelId) {
      this.channelId = channelId;
   }
}
