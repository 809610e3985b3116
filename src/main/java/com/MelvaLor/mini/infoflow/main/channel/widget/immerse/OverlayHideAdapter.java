/*
 * Listener for the end card view's hide animation. On start it routes endButton clicks to the view
 * when the button exists and sets clickEnabled to false. On end it passes 8 (View.GONE) with the
 * top bar and close button to setVisibilityAll, then calls playEndAnimation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OverlayHideAdapter extends AnimatorListenerAdapter
{
    final VideoEndCardView owner;

    OverlayHideAdapter(VideoEndCardView videoendcardview)
    {
        super();
        owner = videoendcardview;
    }

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        VideoEndCardView.setVisibilityAll(8, owner.topBar, owner.closeButton);
        owner.playEndAnimation();
    }

    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        if (owner.endButton != null)
        {
            owner.endButton.setOnClickListener(owner);
        }
        owner.clickEnabled = false;
    }
}
