package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageObserver;

/**
 * Counts non-null image loads while the stack is marked animating. After the third load it fades
 * the images in back to front and hides the gray background.
 */
final class LoadProgressListener implements ImageObserver {
    final CardStackView imageStack;

    LoadProgressListener(CardStackView imageStack) {
        this.imageStack = imageStack;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // Null results from failed loads are not counted, so one failure keeps the stack from ever
        // revealing this way.
        if (drawable != null && this.imageStack.placeholderShown) {
            this.imageStack.currentIndex++;
            // Reveal the stack once all three images have loaded
            if (this.imageStack.currentIndex >= 3) {
                CardStackView imageStack2 = this.imageStack;
                imageStack2.placeholderShown = false;
                // All three images are made visible first, then slide in with 100ms staggers:
                // third, then second, then first.
                CardStackView.setVisibilityAll(0, imageStack2.frontCard, imageStack2.middleCard, imageStack2.backCard);
                CardStackView.playEntrance(imageStack2.backCard, 0L);
                CardStackView.playEntrance(imageStack2.middleCard, 100L);
                CardStackView.playEntrance(imageStack2.frontCard, 200L);
                imageStack2.placeholder.setVisibility(4);
            }
        }
    }
}
