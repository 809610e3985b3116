/*
 * An ImageCardLayout that returns the owning ThreeImageCard's delete-button hot expand container
 * in place of its own.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewParent;

final class DeleteHotAreaViewC extends ImageCardLayout {
    final ThreeImageCard owner;

    DeleteHotAreaViewC(ThreeImageCard owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final ViewParent getDeleteButtonHotExpandContainor() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
