/*
 * On each animation frame, pulls a channel page's subtitle up by the animated value through a
 * negative top margin and scrolls the tab bar container to value minus offset; with offset 40,
 * value 0 puts the bar at -40 and value 40 at 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class HeaderSlideListener implements ValueAnimator.AnimatorUpdateListener {
   final ChannelPageView channel;
   final int offset;

   HeaderSlideListener(ChannelPageView channel, int offset) {
      this.channel = channel;
      this.offset = offset;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int value = ((Integer)animator.getAnimatedValue()).intValue();
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.channel.subTitleView.getLayoutParams();
      params.topMargin = -value;
      this.channel.subTitleView.setLayoutParams(params);
      this.channel.tabBarContainer.scrollTo(0, -this.offset + value);
   }
}
