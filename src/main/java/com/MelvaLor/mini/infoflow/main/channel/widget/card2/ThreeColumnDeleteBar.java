/*
 * A text column for SplitChannelCard that asks its owning card for the container used to enlarge
 * the delete button's touch area.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.InfoFlowCardBase;

final class ThreeColumnDeleteBar extends InfoFlowCardBase {
    final SplitChannelCard owner;

    ThreeColumnDeleteBar(SplitChannelCard splitChannelCard, Context context) {
        // Passes a fixed 2 to InfoFlowCardBase for every split card.
        super(context, 2);
        this.owner = splitChannelCard;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return this.owner.getDeleteButtonHotExpandContainor();
    }
}
