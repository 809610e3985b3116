/*
 * Content view placed inside an ImageTextCard. It forwards getDeleteButtonHotExpandContainor to
 * that owning card, so both return the same container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.InfoFlowCardBase;

final class CardContentView extends InfoFlowCardBase {
    final ImageTextCard card;

    CardContentView(ImageTextCard info, Context context) {
        super(context);
        this.card = info;
    }

    @Override
    public final ViewParent getDeleteButtonHotExpandContainor() {
        return this.card.getDeleteButtonHotExpandContainor();
    }
}
