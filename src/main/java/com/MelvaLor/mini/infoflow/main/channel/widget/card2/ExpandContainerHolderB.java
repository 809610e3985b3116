/*
 * InfoFlowCardBase built with 1 as its second constructor argument and holding its
 * AbstractArticleHeader owner; getDeleteButtonHotExpandContainor returns whatever the owner
 * reports, tying this inner card to the header's container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.InfoFlowCardBase;

final class ExpandContainerHolderB extends InfoFlowCardBase {
    final AbstractArticleHeader owner;

    ExpandContainerHolderB(AbstractArticleHeader owner, Context context) {
        super(context, 1);
        this.owner = owner;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
