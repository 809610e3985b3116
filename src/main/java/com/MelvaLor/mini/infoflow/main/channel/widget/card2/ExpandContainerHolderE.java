/*
 * TitledCardView created for a TitledArticleCard; the constructor passes the flag on to the
 * superclass, and getDeleteButtonHotExpandContainor forwards to the owner's method.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView;

final class ExpandContainerHolderE extends TitledCardView {
    final TitledArticleCard owner;

    ExpandContainerHolderE(TitledArticleCard owner, Context context, boolean flag) {
        super(context, flag);
        this.owner = owner;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
