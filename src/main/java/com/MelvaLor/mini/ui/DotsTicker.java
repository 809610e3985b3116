/*
 * Advances the RollingDots animation by one frame and reposts itself every frameDuration while the
 * view's running flag is set and the time limit has not passed. All state lives in fields of the
 * RollingDots view.
 */
package com.MelvaLor.mini.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

final class DotsTicker implements Runnable {
    final RollingDots dots;

    DotsTicker(RollingDots parent) {
        this.dots = parent;
    }

    @Override
    public final void run() {
        RollingDots engine = dots;
        if (engine.running) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // A durationLimit of zero or less means no limit. For example, with limit 1000 and
            // startTime 5000, a frame at now 6001 does nothing and is not reposted, so the
            // animation ends.
            if (engine.durationLimit <= 0 || now - engine.startTime <= (long) engine.durationLimit) {
                // Step 1: Decrease all levels
                int count = engine.dotViews.size();
                for (int i = 0; i < count; i++) {
                    // Every dot fades one step per frame and stops at level 0.
                    if (engine.dotLevels[i] > 0) {
                        engine.dotLevels[i]--;
                    }
                }
                // Step 2: Set current dot at max level
                engine.currentIndex = (engine.currentIndex + 1) % count;
                // The newly lit dot gets the highest drawable index, so with 3 drawables the trail
                // reads 2, 1, 0. This needs at least one dot, one drawable, and dotLevels at least
                // as long as dotViews.
                engine.dotLevels[engine.currentIndex] = engine.drawables.size() - 1;
                // Step 3: Update drawables
                for (int i = 0; i < count; i++) {
                    int level = engine.dotLevels[i];
                    Drawable drawable = engine.drawables.get(level);
                    ImageView dot = engine.dotViews.get(i);
                    dot.setImageDrawable(drawable);
                }
                engine.postDelayed(engine.ticker, engine.frameDuration);
            }
        }
    }
}
