package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class OwnedCardItemView extends com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView {
    final DimLayer owner;

    /**
     * The owner is stored but not used for the hot area container.
     */
    OwnedCardItemView(DimLayer specialImageCard, Context context) {
        super(context);
        owner = specialImageCard;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        // Returns null, so this item view has no hot area container.
        return null;
    }
}
