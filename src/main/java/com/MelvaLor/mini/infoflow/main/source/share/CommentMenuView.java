/*
 * Pop-up layer with a white vertical panel holding two ShareMenuView lists separated by a thin
 * gray divider, anchored at the bottom-left. Both lists share one click listener. setMenuList
 * hides the top list and fills only the bottom one. On close, theme colours are reapplied to the
 * panel, the divider and both lists.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.PopupLayer;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

import java.util.ArrayList;

public final class CommentMenuView extends PopupLayer {
   private LinearLayout container2;
   private View divider;
   private ShareMenuView bottomList;
   private ShareMenuView topList;

   public CommentMenuView(Context context) {
      super(context);
      this.container2 = new LinearLayout(context);
      this.container2.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
      this.container2.setOrientation(1);
      // 83 is BOTTOM|LEFT (80 | 3); orientation 1 above is vertical.
      this.contentParams.gravity = 83;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.gravity = 3;
      params.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.wy);
      // Both lists are built with the application context rather than the context passed in.
      this.topList = new ShareMenuView(AppContextProvider.getAppContext());
      this.container2.addView(this.topList, params);
      this.divider = new View(this.getContext());
      params = new LinearLayout.LayoutParams(-1, ThemeDrawables.themeDimenPixels(R.dimen.v5));
      params.topMargin = 0;
      params.leftMargin = 0;
      params.rightMargin = 0;
      this.divider.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
      this.container2.addView(this.divider, params);
      params = new LinearLayout.LayoutParams(-1, -2);
      params.gravity = 3;
      this.bottomList = new ShareMenuView(AppContextProvider.getAppContext());
      params.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.w7);
      params.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.w6);
      this.container2.addView(this.bottomList, params);
      super.setContent(this.container2);
   }

   /**
    * Colours the PopupLayer's own container, not the inner panel, and does nothing while that
    * container is null.
    */
   public final void setWrapperBackColor(int color) {
      if(this.container != null) {
         this.container.setBackgroundColor(color);
      }

   }

   public final void setMenuItemOnclickListener(ItemClickListener listener) {
      this.topList.setMenuItemOnclickListener(listener);
      this.bottomList.setMenuItemOnclickListener(listener);
   }

   public final void setMenuList(ArrayList<ShareItemConfig> list) {
      // The top list is hidden even when the list is null. A null list leaves the bottom list's
      // previous items in place.
      this.topList.setVisibility(8);
      if(list != null) {
         this.bottomList.setArrayList(list);
      }

   }

   @Override
   public final void onClose() {
      // Colours are refreshed on close so the next showing matches the current theme.
      super.onClose();
      this.divider.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
      this.container2.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
      if(this.topList != null) {
         this.topList.applyTheme();
      }

      if(this.bottomList != null) {
         this.bottomList.applyTheme();
      }

   }
}
