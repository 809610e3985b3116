/*
 * Deferred task that shows the popup window at the anchor for the card, passing true and the
 * ad-card flag, then immediately collapses the window's popup view.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;

final class DelayedRunnable implements Runnable {
   final View anchor;
   final Card card;
   /**
    * Forwarded unchanged as the last argument of showPopup.
    */
   final boolean isAdCard;
   final ChannelPopupWindow popup;

   DelayedRunnable(ChannelPopupWindow popup, View anchor, Card card, boolean isAdCard) {
      this.popup = popup;
      this.anchor = anchor;
      this.card = card;
      this.isAdCard = isAdCard;
   }

   @Override
   public final void run() {
      this.popup.showPopup(this.anchor, this.card, true, this.isAdCard);
      this.popup.popupView.collapse();
   }
}
