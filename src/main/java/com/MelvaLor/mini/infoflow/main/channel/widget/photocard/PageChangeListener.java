/*
 * Reacts to page events from PhotoCard's pager. Selecting the page whose index equals the adapter
 * count reveals and animates the RingBadge. Switching pages hides the badge, runs PhotoCard's swap
 * animation and updates CardStats. Scrolling slides the text container and sets the divider's
 * progress. Everything reads the adapter through stack.pagerAdapter.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.main.channel.widget.cardstack.OnPageChangeListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class PageChangeListener implements OnPageChangeListener {
    final PhotoCard stack;

    PageChangeListener(PhotoCard photoCard) {
        this.stack = photoCard;
    }

    @Override
    public final void onPageSelected(int page) {
        // Fires only when the selected page equals the item count, one past the last item's index.
        if (page == this.stack.pagerAdapter.getCount()) {
            RingBadge ringBadge = this.stack.badge;
            ringBadge.setVisibility(View.VISIBLE);
            // The badge fades in and the ring turns 45 degrees while shrinking to 70%. The label
            // scales from 130% to 100%. All three run 1500 ms with the same interpolator, so they
            // end together; fillAfter keeps the ring at its end state.
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1500);
            animation.setInterpolator(new QuinticOutInterpolator());
            ringBadge.startAnimation(animation);
            AnimationSet ringAnimation = new AnimationSet(true);
            ringAnimation.addAnimation(new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            ringAnimation.addAnimation(new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            ringAnimation.setDuration(1500);
            ringAnimation.setFillAfter(true);
            ringAnimation.setInterpolator(new QuinticOutInterpolator());
            ringBadge.ring.startAnimation(ringAnimation);
            animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1500);
            animation.setInterpolator(new QuinticOutInterpolator());
            ringBadge.label.startAnimation(animation);
        }
    }

    @Override
    public final void onPageSwitching(int from, int to) {
        // The badge is hidden unless the switch starts from that count-indexed page.
        if (from != this.stack.pagerAdapter.getCount()) {
            RingBadge ringBadge = this.stack.badge;
            if (ringBadge.getVisibility() == View.VISIBLE) {
                ringBadge.setVisibility(View.INVISIBLE);
            }
        }

        PhotoCard.animatePagerSwap(this.stack, from, to);
        // preloadItem must run before markRead, since markRead marks from as read and preloadItem
        // skips read indices. Passing getCount as the last index sets lastRead only when leaving
        // that page.
        CardStats.preloadItem(this.stack.pagerAdapter.items, from);
        CardStats.markRead(from, this.stack.pagerAdapter.getCount());
    }

    @Override
    public final void onPageScrolled(float offset) {
        // Dividing by at least 1 avoids division by zero when there are zero or one items. With 5
        // items and offset 2, the result is 0.5: the text shifts left by half of a7l/2, where /2
        // is integer division done before the float conversion, and the divider shows 0.5.
        offset /= Math.max(1, this.stack.pagerAdapter.getCount() - 1);
        this.stack.textContainer.setTranslationX(((float) (-ThemeDrawables.themeDimenPixels(R.dimen.a7l) / 2)) * offset);
        this.stack.divider.setProgress(offset);
    }
}
