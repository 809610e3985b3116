/*
 * Adapts a DeletableTitleCard to ExpandConfig: getExpandContainer returns the card's
 * getDeleteButtonHotExpandContainor result on each call, read through the stored owner.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.ViewParent;

final class ExpandContainerProvider implements ExpandConfig {
    final DeletableTitleCard owner;

    ExpandContainerProvider(DeletableTitleCard owner) {
        this.owner = owner;
    }

    @Override
    public final ViewParent getExpandContainer() {
        return owner.getDeleteButtonHotExpandContainor();
    }
}
