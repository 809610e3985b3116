package com.MelvaLor.mini.feature.webclient.image;

import android.graphics.Bitmap;

/**
 * Stores one page's icon in the background.
 */
public final class ImageTask implements Runnable {
    final ImageResolver resolver;
    final String url;
    final Bitmap icon;

    public ImageTask(ImageResolver resolver, String url, Bitmap icon) {
        this.resolver = resolver;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public void run() {
        // In ImageUrlResolver this writes a file, hence a runnable for another thread.
        resolver.saveIcon(url, icon);
    }
}
