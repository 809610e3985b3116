/*
 * End listener for a channel bar animation. When animation is enabled and a view is pending, it
 * starts animating that view with a decelerating interpolator. The shared animation state is then
 * reset.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

public final class StateAnimatorListener implements Animator.AnimatorListener
{
    final ChannelBar owner;
    
    public StateAnimatorListener(final ChannelBar owner) {
        super();
                                                        this.owner =  owner;;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        if (ChannelBar.animationEnabled && this.owner.pendingView != null) {
            ChannelBar.animateView(this.owner, this.owner.pendingView, new DecelerateInterpolator());
        }
        // Reset runs after animateView has been called and runs even when nothing was pending.
        ChannelBar.resetAnimation();
    }
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
    }
}
