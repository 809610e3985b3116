package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageObserver;

/**
 * Counts non-null image loads while the stack is marked animating. After the third load it fades
 * the images in back to front and hides the gray background.
 */
final class LoadProgressListener implements ImageObserver {
    final ImageStack imageStack;

    LoadProgressListener(ImageStack imageStack) {
        this.imageStack = imageStack;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // Null results from failed loads are not counted, so one failure keeps the stack from ever
        // revealing this way.
        if (drawable != null && this.imageStack.animating) {
            this.imageStack.loadedCount++;
            // Reveal the stack once all three images have loaded
            if (this.imageStack.loadedCount >= 3) {
                ImageStack imageStack2 = this.imageStack;
                imageStack2.animating = false;
                // All three images are made transparent first, then shown with 100ms staggers:
                // third, then second, then first.
                ImageStack.setAlpha(0, imageStack2.firstImage, imageStack2.secondImage, imageStack2.thirdImage);
                ImageStack.fadeIn(imageStack2.thirdImage, 0L);
                ImageStack.fadeIn(imageStack2.secondImage, 100L);
                ImageStack.fadeIn(imageStack2.firstImage, 200L);
                imageStack2.background.setVisibility(4);
            }
        }
    }
}
