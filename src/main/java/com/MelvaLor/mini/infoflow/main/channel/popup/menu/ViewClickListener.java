/*
 * Click handler for the tip presenter: starts collapsing the anchor so the card's item is removed
 * when the animation ends, then marks and closes the tip dialog.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;

final class ViewClickListener implements View.OnClickListener {
   final View anchor;
   final Card card;
   final ChannelTipPresenter presenter;

   ViewClickListener(ChannelTipPresenter presenter, View anchor, Card card) {
      this.presenter = presenter;
      this.anchor = anchor;
      this.card = card;
   }

   @Override
   public final void onClick(View view) {
      // The card id is read at click time; a null anchor removes the item at once, with no
      // animation.
      this.presenter.exitWithAnimation(this.anchor, this.card.getId());
      this.presenter.tipDialog.pendingClose = true;
      this.presenter.tipDialog.close();
   }
}
