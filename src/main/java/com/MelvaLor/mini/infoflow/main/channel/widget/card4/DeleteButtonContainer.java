/*
 * ExpandConfig for the delete button that answers the expand-container query by delegating to the
 * owning card's getDeleteButtonHotExpandContainor.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;

/**
 * Delete Button Container Item
 */
final class DeleteButtonContainer implements ExpandConfig {
    final AvatarCard card;

    DeleteButtonContainer(AvatarCard card) {
        this.card = card;
    }

    @Override
    public final ViewParent getExpandContainer() {
        return this.card.getDeleteButtonHotExpandContainor();
    }
}
