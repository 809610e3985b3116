/*
 * BaseExpandCard tied to an owning TitleCard, whose getDeleteButtonHotExpandContainor result it
 * returns instead of resolving its own container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class ExpandContainerHolderC extends BaseExpandCard {
    final TitleCard owner;

    ExpandContainerHolderC(TitleCard owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
