/*
 * A CardItemView whose getDeleteButtonHotExpandContainor delegates to the VideoCardView given at
 * construction, so it reports that card's container rather than its own.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class ExpandableDeleteButton extends CardItemView {
    final VideoCardView owner;

    ExpandableDeleteButton(VideoCardView videoCardView, Context context) {
        super(context);
        this.owner = videoCardView;
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return this.owner.getDeleteButtonHotExpandContainor();
    }
}
