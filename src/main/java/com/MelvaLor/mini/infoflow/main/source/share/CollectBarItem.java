/*
 * Collect button that swaps between a collected and an uncollected icon. While its BubbleState is
 * animating, it paints a blue circle instead of the icon, or a ring behind it. onMeasure writes
 * the circle geometry from the view size into the shared state. An AnimationUpdater writes
 * animatedScale into that state and invalidates the topView that drawChild records.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class CollectBarItem extends BarItemView {
   /**
    * Must be set before measuring or drawing; onMeasure and drawChild use it without a null check.
    */
   public BubbleState renderer;
   protected boolean selected;

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      BubbleState state = this.renderer;
      int measuredWidth = this.getMeasuredWidth();
      int measuredHeight = this.getMeasuredHeight();
      // scale is 80% of the height and becomes the ring's outer diameter; startScale and endScale
      // are the circle centre's x and y. For a 100x60 view this gives scale 48 and centre (50,
      // 30).
      state.scale = (float)measuredHeight * 0.8F;
      state.startScale = (float)measuredWidth * 0.5F;
      state.endScale = (float)measuredHeight * 0.5F;
   }

   @Override
   public final void setSelected(boolean selected) {
      // Requires item to be set when unselecting. An item without an image falls back to the
      // default collect icon.
      this.selected = selected;
      Drawable drawable;
      if(selected) {
         drawable = ThemeDrawables.themeDrawable("icon_collected_s.svg");
      } else {
         String iconName;
         if(StringUtils.isEmpty(this.item.image)) {
            iconName = "icon_collect_s.svg";
         } else {
            iconName = this.item.image;
         }

         drawable = ThemeDrawables.themeDrawable(iconName);
      }

      this.icon.setImageDrawable(drawable);
   }

   @Override
   protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
      boolean drawn;
      // Three modes. When not animating, the child draws normally. When animating but not showing,
      // only a filled circle is drawn. When showing, a ring is drawn and then the child.
      if(!this.renderer.isAnimating) {
         drawn = super.drawChild(canvas, child, drawingTime);
      } else if(!this.renderer.isShowing) {
         // Filled circle only; the child itself is not drawn.
         BubbleState state = this.renderer;
         if(canvas != null && child != null) {
            if(state.topView == null) {
               // Records the first drawn child so AnimationUpdater can invalidate it on each
               // frame.
               state.topView = child;
            }

            int color = ThemeDrawables.colorByName("constant_blue");
            // In this mode animatedScale is the filled circle's diameter, so the radius is half of
            // it.
            float diameter = state.animatedScale;
            if(canvas != null) {
               canvas.save();
               if(state.tooltip == null) {
                  state.tooltip = new TypefacePaint();
               }

               state.tooltip.setAntiAlias(true);
               state.tooltip.setColor(color);
               canvas.drawCircle(state.startScale, state.endScale, diameter / 2.0F, state.tooltip);
               // Reset after each draw so the shared paint carries no colour or style into its
               // next use.
               state.tooltip.reset();
               canvas.restore();
            }
         }

         drawn = false;
      } else {
         // Ring around the child, then the child on top.
         BubbleState state = this.renderer;
         int color = ThemeDrawables.colorByName("constant_blue");
         if(canvas != null) {
            canvas.save();
            if(state.tooltip == null) {
               state.tooltip = new TypefacePaint();
            }

            state.tooltip.setAntiAlias(true);
            state.tooltip.setColor(color);
            state.tooltip.setStyle(Paint.Style.STROKE);
            // The stroke straddles radius animatedScale/2, so the outer edge stays at scale/2
            // while the inner edge moves with animatedScale. For example, scale 48 and
            // animatedScale 30 give width 18, radius 15, and a ring from 6 to 24.
            state.tooltip.setStrokeWidth(state.scale - state.animatedScale);
            canvas.drawCircle(state.startScale, state.endScale, state.animatedScale / 2.0F, state.tooltip);
            state.tooltip.reset();
            canvas.restore();
         }

         drawn = super.drawChild(canvas, child, drawingTime);
      }

      return drawn;
   }

   @Override
   public final void refreshIcon() {
      super.refreshIcon();
      Drawable drawable = null;
      if(this.selected) {
         drawable = ThemeDrawables.themeDrawable("icon_collected_s.svg");
      } else {
         String iconName;
         if(StringUtils.isEmpty(this.item.image)) {
            iconName = "icon_collect_s.svg";
         } else {
            iconName = this.item.image;
         }

         drawable = ThemeDrawables.themeDrawable(iconName);
      }

      this.icon.setImageDrawable(drawable);
   }

   protected CollectBarItem() {
      super((Context)null);
   }

   public final boolean getSelected() {
      return this.selected;
   }
}
