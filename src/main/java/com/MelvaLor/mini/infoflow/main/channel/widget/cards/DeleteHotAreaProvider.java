package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;

/**
 * Expand configuration that asks the card item for its delete-button hot-area container on every
 * call, so it sees the container the item returns at that moment.
 */
final class DeleteHotAreaProvider implements ExpandConfig {
   final CardItemView cardItem;

   DeleteHotAreaProvider(CardItemView cardItem) {
      this.cardItem = cardItem;
   }

   @Override
   public final ViewParent getExpandContainer() {
      return this.cardItem.getDeleteButtonHotExpandContainor();
   }
}
