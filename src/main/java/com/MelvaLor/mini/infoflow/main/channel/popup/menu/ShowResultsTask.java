/*
 * Delayed second half of PopupController.onItemsLoaded: runs the base removal logic, sends a
 * NotInRequest describing the disliked items for the card, then hides the dialog.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.NotInRequest;

import java.util.List;

final class ShowResultsTask implements Runnable {
   final PopupController controller;
   final List items;

   ShowResultsTask(PopupController controller, List items) {
      this.controller = controller;
      this.items = items;
   }

   @Override
   public final void run() {
      // Runs the base implementation, not the override that scheduled this task.
      PopupController.dispatchBaseItemsLoaded(this.controller, this.items);
      Card card = this.controller.channelView.cityData;
      List items = this.items;
      if (card != null) {
         // A card that is not a FeedItemCard is sent with itemType 0.
         int itemType = 0;
         if (card instanceof FeedItemCard) {
            itemType = ((FeedItemCard) card).getData().itemType;
         }

         // No request is sent for a null card or an empty item list.
         if (items != null && items.size() > 0) {
            NotInRequest request = NotInRequest.create(card.getId(), card.getSubtitle(), items, itemType);
            RequestDispatcher.getInstance().submit(request);
         }
      }

      // The dialog is hidden on every path, after the base removal has started.
      this.controller.onHide();
   }
}
