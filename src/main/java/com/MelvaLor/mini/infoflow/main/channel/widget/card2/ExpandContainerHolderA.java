/*
 * SplitChannelCard that keeps its owning ArticleCard and answers getDeleteButtonHotExpandContainor
 * with the owner's result, so the container is resolved from the owning card rather than this
 * view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class ExpandContainerHolderA extends SplitChannelCard {
    final ArticleCard owner;

    ExpandContainerHolderA(ArticleCard owner, Context context, boolean flag) {
        super(context, flag);
        this.owner = owner;
    }

    @Override
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
