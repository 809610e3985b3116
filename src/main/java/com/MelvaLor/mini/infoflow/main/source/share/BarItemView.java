/*
 * Base view for tool-bar items. The constructor creates the icon through the overridable
 * createIcon and then calls layoutIcon. setItem stores a bar item and lays the icon out again with
 * its themed image and alpha.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class BarItemView extends RelativeLayout {
   private final int iconId = 1001;
   public ImageView icon;
   public ChannelLink item;

   public BarItemView(Context context) {
      super(context);
      // Runs before any subclass constructor body, so overrides must not rely on subclass field
      // initialisers. layoutIcon does nothing here because item is still null.
      this.createIcon();
      this.layoutIcon();
   }

   public ChannelLink getBarItemConfig() {
      return this.item;
   }

   public final void setItem(ChannelLink item) {
      if(item != null) {
         this.item = item;
         this.layoutIcon();
      }

   }

   public void createIcon() {
      this.icon = new ImageView(this.getContext());
      this.icon.setId(1001);
   }

   public void layoutIcon() {
      if(this.item != null) {
         // Clears children first so repeated setItem calls leave a single icon, centred in the
         // parent by rule 13.
         this.removeAllViewsInLayout();
         if(this.icon != null) {
            this.icon.setImageDrawable(ThemeDrawables.themeDrawable(this.item.image));
            // A weight of zero or less leaves the icon's alpha unchanged.
            if(this.item.weight > 0.0F) {
               this.icon.setAlpha(this.item.weight);
            }

            LayoutParams params = new LayoutParams(-2, -2);
            params.addRule(13);
            this.addView(this.icon, params);
         }
      }

   }

   public void refreshIcon() {
      if(this.icon != null && this.item != null && this.item.image != null) {
         this.icon.setImageDrawable(ThemeDrawables.themeDrawable(this.item.image));
      }

   }
}
