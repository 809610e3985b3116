/*
 * Card item view whose delete button hot-area container lookup is delegated to the owning
 * ChannelCardBase, so the owner decides where the enlarged touch target lives.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class HotAreaHolderView extends CardItemView {
    final ChannelCardBase owner;

    HotAreaHolderView(ChannelCardBase ownerCard, Context context) {
        super(context);
        owner = ownerCard;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
