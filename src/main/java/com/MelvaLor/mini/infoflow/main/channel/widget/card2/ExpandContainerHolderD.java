/*
 * CardItemView that returns its owning BottomBarWidget itself as the delete button's expand
 * container, so the enclosing widget, not this row, serves as that container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class ExpandContainerHolderD extends CardItemView {
    final BottomBarWidget owner;

    ExpandContainerHolderD(BottomBarWidget owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner;
    }
}
