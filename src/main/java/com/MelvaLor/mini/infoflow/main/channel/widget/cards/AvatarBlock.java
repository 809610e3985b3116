package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The avatar row of a titled card: the author's picture on its round background, then the name.
 * In a row of its own (inRow) it spans the card; otherwise it overlaps the image above it.
 */
final class AvatarBlock extends LinearLayout {
   final FrameLayout avatarBackground;
   final CardImageLayout avatarImage;
   final FrameLayout.LayoutParams imageParams;
   final TextView nameView;

   AvatarBlock(Context context, boolean inRow) {
      super(context);
      setOrientation(HORIZONTAL);
      // In a row of its own, the avatar and name are centred; over an image they sit on its bottom
      // edge.
      setGravity(inRow ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
      avatarBackground = new FrameLayout(context);
      // The 2 dp padding leaves the round background visible around the picture.
      int padding = ThemeDrawables.dpToPxRounded(2.0F);
      avatarBackground.setPadding(padding, padding, padding, padding);
      avatarImage = new CardImageLayout(context);
      // The picture is square, with the rg dimension on both sides.
      imageParams = new FrameLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.rg), ThemeDrawables.themeDimenPixels(R.dimen.rg));
      avatarBackground.addView(avatarImage, imageParams);
      addView(avatarBackground, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      nameView = new TextView(context);
      nameView.setSingleLine();
      // Unit 0 is pixels.
      nameView.setTextSize(0, ThemeDrawables.dpToPx(12.0F));
      // Width 0 with weight 1 gives the single-line name the width left after the avatar.
      LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
      nameParams.gravity = Gravity.CENTER_VERTICAL;
      nameParams.leftMargin = ThemeDrawables.dpToPxRounded(6.0F);
      addView(nameView, nameParams);
   }

   void setImageUrl(String url) {
      avatarImage.setImageUrl(url);
   }

   void setName(String name) {
      nameView.setText(name);
   }
}
