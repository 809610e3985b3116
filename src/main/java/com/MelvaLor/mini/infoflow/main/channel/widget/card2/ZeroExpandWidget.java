/*
 * Expanded-touch view tied to a DeletableTitleCard that always reports zero top expansion,
 * whatever ExpandConfig it was built with.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;

final class ZeroExpandWidget extends ExpandedTouchView {
    final DeletableTitleCard owner;

    ZeroExpandWidget(DeletableTitleCard ownerCard, Context context, ExpandConfig expand) {
        super(context, expand);
        owner = ownerCard;
    }

    @Override
    public final int getTopExpand() {
        return 0;
    }
}
