package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;

/**
 * Supplies the titled card's chosen container as the area the delete button's touch target may
 * expand into.
 */
final class DeleteViewProvider implements ExpandConfig {
   final TitledCardView card;

   DeleteViewProvider(TitledCardView card) {
      this.card = card;
   }

   @Override
   public final ViewParent getExpandContainer() {
      // The card is asked on every call, so its current container is used.
      return this.card.getDeleteButtonHotExpandContainor();
   }
}
