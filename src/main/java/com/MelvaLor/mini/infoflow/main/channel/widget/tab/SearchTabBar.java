/*
 * Channel tab bar that uses a text tab strip beside a search icon view and recolours both as an
 * external offset changes. addTabBar builds the strip with the given selection, lets it take the
 * free width, and prepares the icon with themed padding and a click listener. refreshIcons
 * reapplies the theme, and onOffsetChanged blends the background by fraction and swaps the icon in
 * states 1 and 2.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TextTabStrip;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class SearchTabBar extends ChannelTabBar implements OffsetListener {
   private ImageView searchView;

   public SearchTabBar(Context context, List<Channel> channels, int selectedIndex, EntryVisitor visitor) {
      super(context, channels, selectedIndex, visitor);
   }

   @Override
   protected final void addTabBar(Context context, List<Channel> channels, int selectedIndex) {
      // The strip takes this bar as its listener; onOffsetChanged casts tabBar to TextTabStrip, so
      // it must stay that type.
      this.tabBar = new TextTabStrip(context, channels, this);
      this.tabBar.setSelectedTabIndex(selectedIndex);
      // -2 is WRAP_CONTENT and -1 MATCH_PARENT; weight 1 lets the strip fill the space left in
      // this LinearLayout.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
      params.weight = 1.0F;
      this.addView(this.tabBar, params);
      this.searchView = new ImageView(this.getContext());
      this.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
      this.searchView.setImageDrawable(ThemeDrawables.drawableByName("wemedia_search_icon.png"));
      // 12dp left and 6dp right padding, rounded to pixels.
      this.searchView.setPadding(ThemeDrawables.dpToPxRounded(12.0F), 0, ThemeDrawables.dpToPxRounded(6.0F), 0);
      (new LinearLayout.LayoutParams(-2, -2)).gravity = 16;
      this.searchView.setOnClickListener(new ItemClickListener(this));
   }

   public final ImageView getSearchView() {
      return this.searchView;
   }

   @Override
   public final void initTitleViews() {
   }

   @Override
   public final void refreshIcons() {
      // Background and icon are set again after the base refresh so a theme change reaches them.
      super.refreshIcons();
      this.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
      this.searchView.setImageDrawable(ThemeDrawables.drawableByName("wemedia_search_icon.png"));
   }

   @Override
   public final void onOffsetChanged(float fraction, float offset, int state) {
      // The fraction sets the mix between the two named theme colours.
      this.setBackgroundColor(DrawableUtil.blendColor(ThemeDrawables.colorByName("default_white"), ThemeDrawables.colorByName("constant_dark"), fraction));
      ((TextTabStrip)this.tabBar).onOffsetChanged(fraction, offset, state);
      // Other states leave the icon unchanged; state 1 tints it with the white colour and state 2
      // restores the themed drawable.
      if(state == 2 || state == 1) {
         boolean whiteIcon = state == 1;

         if(whiteIcon) {
            this.searchView.setImageDrawable(DrawableUtil.tintedDrawable("wemedia_search_icon.png", "constant_white"));
         } else {
            this.searchView.setImageDrawable(ThemeDrawables.drawableByName("wemedia_search_icon.png"));
         }
      }

   }
}
