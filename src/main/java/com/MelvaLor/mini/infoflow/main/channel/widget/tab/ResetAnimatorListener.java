/*
 * When the animation ends, scrolls the layout to the stored tab with the stored flags and offset,
 * then resets the switch layer. tabSwitching is cleared last, so it stays true during both of
 * those calls.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetAnimatorListener extends AnimatorListenerAdapter {
    final int tabIndex;
    final boolean animated;
    final boolean smooth;
    final int offset;
    final ChannelTabLayout tabLayout;

    ResetAnimatorListener(ChannelTabLayout channelTabLayout, int tabIndex, boolean animated, boolean smooth, int offset) {
        this.tabLayout = channelTabLayout;
        this.tabIndex = tabIndex;
        this.animated = animated;
        this.smooth = smooth;
        this.offset = offset;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The final false argument is passed on every call from this listener.
        tabLayout.scrollToTab(tabIndex, animated, smooth, offset, false);
        ChannelTabLayout.resetSwitchLayer(tabLayout);
        this.tabLayout.tabSwitching = false;
    }
}
