/*
 * Click handler for the ad presenter's entry: it collapses and removes the card at the anchor,
 * closes the ad dialog, then reports the dislike.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;

final class ItemClickListener implements View.OnClickListener {
   final View anchor;
   final Card card;
   final ChannelAdPresenter presenter;

   ItemClickListener(ChannelAdPresenter presenter, View anchor, Card card) {
      this.presenter = presenter;
      this.anchor = anchor;
      this.card = card;
   }

   @Override
   public final void onClick(View view) {
      // The collapse keeps running after the dialog closes and removes the item when it ends; a
      // null anchor removes the item at once.
      this.presenter.exitWithAnimation(this.anchor, this.card.getId());
      this.presenter.adDialog.pendingClose = true;
      this.presenter.adDialog.close();
      this.presenter.reportDislike();
   }
}
