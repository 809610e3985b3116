/*
 * A card content row whose lookup of the delete button's touch container is passed on to the
 * ArticleCard that created it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class ImageCardDeleteBar extends CardItemView {
    final ArticleCard owner;

    ImageCardDeleteBar(ArticleCard articleCard, Context context) {
        super(context);
        this.owner = articleCard;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        // Delegates to the owner, so the owner decides which parent gets the larger touch area.
        return this.owner.getDeleteButtonHotExpandContainor();
    }
}
