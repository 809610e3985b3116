/*
 * Card item view, built with the two-argument superclass constructor, whose delete button hot-area
 * container lookup is delegated to the owning BaseExpandCard.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class HotAreaImageView extends CardItemView {
    final BaseExpandCard owner;

    HotAreaImageView(BaseExpandCard ownerCard, Context context) {
        super(context, true);
        owner = ownerCard;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
