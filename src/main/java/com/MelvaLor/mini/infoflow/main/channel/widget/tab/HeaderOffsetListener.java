/*
 * Moves a channel page's header on each frame of an integer animation: the subtitle's top margin
 * becomes minus the value and the tab bar container scrolls to value minus offset, so value 10
 * with offset 30 scrolls to -20.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class HeaderOffsetListener implements ValueAnimator.AnimatorUpdateListener {
   final ChannelPageView channel;
   final int offset;

   HeaderOffsetListener(ChannelPageView channel, int offset) {
      this.channel = channel;
      this.offset = offset;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Integer values or this cast throws.
      int value = ((Integer)animator.getAnimatedValue()).intValue();
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.channel.subTitleView.getLayoutParams();
      params.topMargin = -value;
      this.channel.subTitleView.setLayoutParams(params);
      this.channel.tabBarContainer.scrollTo(0, value - this.offset);
   }
}
