/*
 * Clears the placeholder background when ImageLoadController's fade-in ends, but only once the
 * image view shows a drawable and the controller was not told to keep its background.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BackgroundClearListener extends AnimatorListenerAdapter {
    final ImageLoadController controller;

    BackgroundClearListener(ImageLoadController imageLoadController) {
        this.controller = imageLoadController;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (controller.imageView != null && controller.imageView.getDrawable() != null && !controller.showBackground) {
            ImageLoadController imageLoadController = controller;
            imageLoadController.applyBackground(null);
        }
    }
}
