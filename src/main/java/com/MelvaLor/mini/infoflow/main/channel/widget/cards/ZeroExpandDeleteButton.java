/*
 * Expanded-touch view for a card item's delete button that adds no extra touch area above it,
 * whatever the expand configuration supplies.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandedTouchView;

final class ZeroExpandDeleteButton extends ExpandedTouchView {
   final CardItemView cardItem;

   ZeroExpandDeleteButton(CardItemView cardItem, Context context, ExpandConfig expandConfig) {
      super(context, expandConfig);
      this.cardItem = cardItem;
   }

   @Override
   public final int getTopExpand() {
      return 0;
   }
}
