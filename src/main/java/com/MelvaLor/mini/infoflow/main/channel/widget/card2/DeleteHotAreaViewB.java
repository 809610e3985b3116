/*
 * A ChannelCardBase that returns the owning SingleImageCard's delete-button hot expand container
 * in place of its own.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class DeleteHotAreaViewB extends ChannelCardBase {

    final SingleImageCard owner;

    DeleteHotAreaViewB(SingleImageCard owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
