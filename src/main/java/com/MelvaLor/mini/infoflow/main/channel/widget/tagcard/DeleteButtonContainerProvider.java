/*
 * Supplies the TagCard's getDeleteButtonHotExpandContainor result as the ExpandConfig container
 * for the delete button's ExpandedTouchView, looked up anew on each call.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tagcard;

import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;

final class DeleteButtonContainerProvider implements ExpandConfig {

    final TagCard card;

    DeleteButtonContainerProvider(TagCard tagCard) {
        card = tagCard;
    }

    @Override public final ViewParent getExpandContainer() {
        return card.getDeleteButtonHotExpandContainor();
    }
}
