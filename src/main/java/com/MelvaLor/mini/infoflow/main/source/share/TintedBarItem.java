/*
 * Bar item on an opaque white background (-1). Its refresh replaces the base reload with the item
 * image tinted gray-blue, so an item must be set first.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class TintedBarItem extends BarItemView {
   public TintedBarItem(Context context) {
      super(context);
      this.setBackgroundColor(-1);
   }

   @Override
   public final void refreshIcon() {
      this.icon.setImageDrawable(DrawableUtil.tint(ThemeDrawables.themeDrawable(this.item.image), "default_grayblue"));
   }
}
