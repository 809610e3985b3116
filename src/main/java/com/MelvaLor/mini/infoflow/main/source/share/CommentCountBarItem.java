/*
 * Comment button that shows a comment count over its icon. Callers set the count field; layoutIcon
 * and refreshIcon both run updateCount. updateCount picks an icon variant for zero or non-zero
 * counts and attaches the count label once. It then formats the number with padding or a 万
 * (ten-thousand) suffix.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.text.DecimalFormat;

public class CommentCountBarItem extends BarItemView {
   /**
    * Must hold a decimal integer, since updateCount parses it repeatedly with Integer.valueOf.
    */
   String count;
   private TextView countView;

   public CommentCountBarItem(Context context) {
      super(context);
   }

   @Override
   public final void createIcon() {
      super.createIcon();
      // Runs from the base constructor, so countView exists before the first layoutIcon call.
      this.countView = new TextView(this.getContext());
   }

   @Override
   public final void layoutIcon() {
      // The base removes all children when an item is set, which detaches the label, so
      // updateCount adds it again.
      super.layoutIcon();
      this.updateCount();
   }

   final void updateCount() {
      // An empty or null count leaves both the icon and the label unchanged.
      if(!StringUtils.isEmpty(this.count)) {
         if(this.countView != null) {
            this.count = this.count.trim();
            String iconName = this.item.image;
            if(iconName != null) {
               // For "icon_comment.svg" the base is "icon_comment" and the extension ".svg". A
               // non-zero count loads "icon_comment_1.svg", falling back to the built-in
               // comment-number icon if the theme returns none. Names without a dot keep the
               // current icon.
               int dotIndex = iconName.indexOf(".");
               if(dotIndex != -1) {
                  String baseName = iconName.substring(0, dotIndex);
                  String extension = iconName.substring(dotIndex, iconName.length());
                  Drawable drawable;
                  if("0".equals(this.count)) {
                     drawable = ThemeDrawables.themeDrawable(baseName + extension);
                     if(drawable == null) {
                        drawable = ThemeDrawables.themeDrawable("icon_comment_s.svg");
                     }
                  } else {
                     drawable = ThemeDrawables.themeDrawable(baseName + "_1" + extension);
                     if(drawable == null) {
                        drawable = ThemeDrawables.themeDrawable("icon_commentnums_s.svg");
                     }
                  }

                  this.setIconDrawable(this.icon, drawable);
               }
            }

            // Only the exact string "0" hides the label (8 is GONE, 0 is VISIBLE).
            if("0".equals(this.count)) {
               this.countView.setVisibility(8);
            } else {
               this.countView.setVisibility(0);
               LayoutParams countParams = new LayoutParams(-2, -2);
               // Counts of 10000 and up use the xp text size; smaller ones use xo.
               if(Integer.valueOf(this.count).intValue() >= 10000) {
                  this.countView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.xp));
               } else {
                  this.countView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.xo));
               }

               this.countView.setTextColor(ThemeDrawables.colorByName("constant_blue"));
               // Done only while the label is detached. The icon is pinned to the bottom with a
               // 5dp margin, and the label goes to the top-left, offset by the xq dimension.
               if(this.countView.getParent() == null) {
                  LayoutParams iconParams = (LayoutParams)this.icon.getLayoutParams();
                  iconParams.addRule(12);
                  iconParams.bottomMargin = ThemeDrawables.dpToPxRounded(5.0F);
                  this.icon.setLayoutParams(iconParams);
                  countParams.addRule(10);
                  countParams.addRule(9);
                  countParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xq);
                  this.addView(this.countView, countParams);
               }

               this.countView.setTextScaleX(0.6F);
               TextView view = this.countView;
               SpannableString text;
               if(StringUtils.isEmpty(this.count)) {
                  text = null;
               } else {
                  // Formatted into a local so the raw count stays parseable for later updates.
                  String display = this.count;
                  // Counts below 100 get leading spaces, so "7" becomes "  7" and "42" becomes "
                  // 42". Counts from 100 to 9999 are shown as they are.
                  if(Integer.valueOf(this.count).intValue() < 10) {
                     display = "  " + display;
                  } else if(Integer.valueOf(this.count).intValue() >= 10 && Integer.valueOf(this.count).intValue() < 100) {
                     display = " " + display;
                  } else if(Integer.valueOf(this.count).intValue() >= 10000 && Integer.valueOf(this.count).intValue() < 100000) {
                     // 12345 becomes "1.2万" (1.2345 with one decimal place). At 100000 and above,
                     // integer division drops the decimals, so 156789 becomes "15万".
                     display = (new DecimalFormat("0.0")).format(Float.valueOf(this.count).floatValue() / 10000.0F) + "万";
                  } else if(Integer.valueOf(this.count).intValue() >= 100000) {
                     display = Integer.valueOf(this.count).intValue() / 10000 + "万";
                  }

                  text = new SpannableString(display);
                  if(display.contains("万")) {
                     // Only the final 万 character gets the xs size and bold style (1). Flag 33 is
                     // SPAN_EXCLUSIVE_EXCLUSIVE.
                     text.setSpan(new AbsoluteSizeSpan(ThemeDrawables.themeDimenPixels(R.dimen.xs), false), display.length() - 1, display.length(), 33);
                     text.setSpan(new StyleSpan(1), display.length() - 1, display.length(), 33);
                  }
               }

               view.setText(text);
            }

         }
      }
   }

   @Override
   public final void refreshIcon() {
      super.refreshIcon();
      this.updateCount();
      // updateCount sets the colour only for non-zero counts, so it is reapplied here for every
      // case.
      this.countView.setTextColor(ThemeDrawables.colorByName("constant_blue"));
   }

   /**
    * updateCount applies its chosen icon through this method, so subclasses can change how it is
    * set.
    */
   public void setIconDrawable(ImageView view, Drawable drawable) {
      view.setImageDrawable(drawable);
   }
}
