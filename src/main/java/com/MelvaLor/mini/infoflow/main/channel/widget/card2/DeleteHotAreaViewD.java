/*
 * A CardItemView that gets its delete-button hot expand container from the owning ImageCardLayout,
 * passing the lookup up one level; the override here is public.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;

final class DeleteHotAreaViewD extends CardItemView {
    final ImageCardLayout owner;

    DeleteHotAreaViewD(ImageCardLayout owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
