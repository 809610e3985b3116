/*
 * SimpleDialog subclass used by PopupController; its background is a top-to-bottom
 * GradientDrawable built from the theme color named default_white.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.SimpleDialog;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class GradientDialog extends SimpleDialog {
   final PopupController controller;

   GradientDialog(PopupController controller, Context context) {
      super(context);
      this.controller = controller;
   }

   @Override
   public final Drawable createBackground() {
      // Both gradient stops are the same opaque color: alpha is forced to 255 and only the red,
      // green and blue of default_white are kept. A theme value of 0x80FFFFFF therefore becomes
      // 0xFFFFFFFF, and the background is a solid fill.
      int[] colors = new int[]{Color.argb(255, Color.red(ThemeDrawables.colorByName("default_white")), Color.green(ThemeDrawables.colorByName("default_white")), Color.blue(ThemeDrawables.colorByName("default_white"))), Color.argb(255, Color.red(ThemeDrawables.colorByName("default_white")), Color.green(ThemeDrawables.colorByName("default_white")), Color.blue(ThemeDrawables.colorByName("default_white")))};
      // A new drawable is built on each call, so it picks up the theme color current at that time.
      return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
   }
}
