/*
 * Makes the owner's close button invisible when the hide animation ends, so it keeps its layout
 * space but is no longer drawn.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ItemHideAnimatorListener extends AnimatorListenerAdapter {
    final ChannelItemView owner;

    ItemHideAnimatorListener(ChannelItemView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.closeButton.setVisibility(View.INVISIBLE);
    }
}
