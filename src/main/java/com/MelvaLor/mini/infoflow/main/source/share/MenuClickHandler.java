/*
 * Forwards clicks on a ShareMenuView's items to the owner's item click listener. The listener is
 * read at click time, and clicks are dropped while none is set.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.view.View;

final class MenuClickHandler implements View.OnClickListener {
   final ShareMenuView owner;

   MenuClickHandler(ShareMenuView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(this.owner.itemClickListener != null) {
         this.owner.itemClickListener.onItemClick(view);
      }

   }
}
