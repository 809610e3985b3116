/*
 * Card item view built by an InfoFlowCardBase, which answers the delete button's hot-area
 * container query by asking that card's abstract method.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.view.ViewParent;

final class CardDeleteView extends CardItemView {
   final InfoFlowCardBase card;

   CardDeleteView(InfoFlowCardBase card, Context context, boolean hasLayoutMode) {
      super(context, hasLayoutMode);
      this.card = card;
   }

   @Override
   public final ViewParent getDeleteButtonHotExpandContainor() {
      return this.card.getDeleteButtonHotExpandContainor();
   }
}
