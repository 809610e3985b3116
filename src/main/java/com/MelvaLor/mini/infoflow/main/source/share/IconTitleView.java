/*
 * Builds a tile with a fixed-size image above a gray-blue title, inside an inner container centred
 * horizontally, with theme-based side padding. setImage and setTitle fill the parts afterwards.
 * They ignore null images and empty titles, so earlier content stays.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class IconTitleView extends RelativeLayout {
   private final int imageId = 1001;
   private final int titleId = 1002;
   private Drawable image;
   private ImageView imageView;
   private RelativeLayout container;
   private TextView titleView;

   public IconTitleView(Context context) {
      super(context);
      this.container = new RelativeLayout(this.getContext());
      this.imageView = new ImageView(this.getContext());
      this.imageView.setId(1001);
      this.titleView = new TextView(this.getContext());
      this.titleView.setId(1002);
      this.titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
      this.titleView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.xg));
      // The image box is square, v6 pixels on each side, and centred horizontally by rule 14.
      LayoutParams params = new LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.v6), ThemeDrawables.themeDimenPixels(R.dimen.v6));
      params.addRule(14);
      this.container.addView(this.imageView, params);
      params = new LayoutParams(-2, -2);
      params.addRule(14);
      // Rule 3 (BELOW) with id 1001 places the title under the image, so the image view's id must
      // stay 1001.
      params.addRule(3, 1001);
      params.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.v9);
      this.container.addView(this.titleView, params);
      params = new LayoutParams(-2, -2);
      params.addRule(14);
      this.addView(this.container, params);
      this.setPadding(ThemeDrawables.themeDimenPixels(R.dimen.v7), 0, ThemeDrawables.themeDimenPixels(R.dimen.v8), 0);
   }

   public final void setImage(Drawable image) {
      if(this.imageView != null && image != null) {
         this.image = image;
         // Set as the background, so the drawable is stretched to fill the square box.
         this.imageView.setBackgroundDrawable(image);
      }

   }

   public final void setTitle(String title) {
      if(this.titleView != null && !StringUtils.isEmpty(title)) {
         this.titleView.setText(title);
      }

   }
}
