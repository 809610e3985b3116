/*
 * Bar item drawn as a text label on a rounded, lightly tinted background instead of an icon. Its
 * createIcon builds the label and its layoutIcon adds it. The base icon view is therefore never
 * created, and the base layout is bypassed.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class TextBarItem extends BarItemView {
   private TextView label;

   public TextBarItem(Context context) {
      super(context);
   }

   @Override
   public void createIcon() {
      // Runs from the base constructor. label has no initialiser, so the value set here is not
      // reset when this class initialises.
      this.setBackgroundDrawable(DrawableUtil.roundedRect(ThemeDrawables.themeDimenPixels(R.dimen.a3t), ThemeDrawables.colorByName("constant_black10")));
      this.label = new TextView(this.getContext());
      this.label.setText(ThemeDrawables.themeStringById(R.string.ma));
      this.label.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
      // 19 is CENTER_VERTICAL|LEFT (16 | 3).
      this.label.setGravity(19);
      this.label.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.xt));
   }

   @Override
   public void layoutIcon() {
      // The call from the base constructor adds nothing because item is still null; the label is
      // added once setItem supplies an item.
      if(this.item != null && this.label != null) {
         LayoutParams params = new LayoutParams(-1, -1);
         params.addRule(15);
         params.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xl);
         this.addView(this.label, params);
      }

   }

   @Override
   public void refreshIcon() {
      // The base reload does nothing here because no icon view exists.
      super.refreshIcon();
      if(this.label != null) {
         this.label.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
      }

      this.setBackgroundDrawable(DrawableUtil.roundedRect(ThemeDrawables.themeDimenPixels(R.dimen.a3t), ThemeDrawables.colorByName("constant_black10")));
   }
}
