/*
 * Relays a click to the card item's current deleteClickListener and passes the card's delete
 * button as the clicked view; it does nothing while that listener is null.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
   final CardItemView cardItem;

   DeleteClickListener(CardItemView cardItem) {
      this.cardItem = cardItem;
   }

   @Override
   public final void onClick(View view) {
      if (this.cardItem.deleteClickListener != null) {
         this.cardItem.deleteClickListener.onClick(this.cardItem.getDeleteButton());
      }
   }
}
