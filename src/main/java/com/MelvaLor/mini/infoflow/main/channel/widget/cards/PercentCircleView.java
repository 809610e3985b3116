/*
 * Draws a filled disc with a pie wedge on top that grows clockwise from twelve o'clock in
 * proportion to a percentage. onMeasure fixes the center, radius and bounds. onDraw turns the
 * stored percent into a sweep angle. setPercent caps the value at 100 and requests a redraw.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PercentCircleView extends View {
   private int arcColor;
   private int circleColor;
   private float centerX;
   private float centerY;
   /**
    * Radius defaults to 32dp, so without exact specs the view is 64dp square.
    */
   private float radius = ThemeDrawables.dpToPxRounded(32.0F);
   private Paint circlePaint = new Paint();
   private Paint arcPaint = new Paint();
   private RectF arcBounds = new RectF();
   private int percent = 0;
   private int sweepAngle;
   private int measuredWidth;
   private int measuredHeight;

   public PercentCircleView(Context context) {
      super(context);
      this.initColors();
   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
         // With exact specs the radius is half the width, while the center uses both width and
         // height.
         this.radius = widthSize / 2;
         this.centerX = widthSize / 2;
         this.centerY = heightSize / 2;
         this.measuredWidth = widthSize;
         this.measuredHeight = heightSize;
      }

      // Otherwise the view uses the 32dp default diameter.
      else {
         this.measuredWidth = (int)(this.radius * 2.0F);
         this.measuredHeight = (int)(this.radius * 2.0F);
         this.centerX = this.radius;
         this.centerY = this.radius;
      }

      this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      // Example: 25 percent sweeps 90 degrees; 33 percent sweeps 118, truncated from 118.8.
      this.sweepAngle = (int)(this.percent * 3.6);
      this.circlePaint.setAntiAlias(true);
      this.circlePaint.setColor(this.circleColor);
      canvas.drawCircle(this.centerX, this.centerY, this.radius, this.circlePaint);
      this.arcPaint.setColor(this.arcColor);
      this.arcPaint.setAntiAlias(true);
      this.arcBounds.left = 0.0F;
      this.arcBounds.top = 0.0F;
      this.arcBounds.right = this.measuredWidth;
      this.arcBounds.bottom = this.measuredHeight;
      // A start angle of 270 degrees begins the wedge at the top, and the true flag joins it to
      // the center as a pie slice.
      canvas.drawArc(this.arcBounds, 270.0F, this.sweepAngle, true, this.arcPaint);
   }

   public final void setPercent(int percent) {
      // Only the upper bound is clamped; negative values pass through unchanged.
      this.percent = percent > 100 ? 100 : percent;
      this.invalidate();
   }

   /**
    * Does not invalidate, so new colors appear on the next redraw.
    */
   public final void initColors() {
      this.arcColor = ThemeDrawables.colorByName("constant_white");
      this.circleColor = ThemeDrawables.colorByName("constant_black25");
   }
}
