/*
 * Operations a view uses to drive one image load. ImageLoadController implements them, and
 * CardImageLayout forwards its own calls to it; getState reports the current LoadState.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.widget.ImageView;

public interface ImageLoadTarget {
    String getImageUrl();

    void loadImage(String url, int loadType);

    void setDrawableListener(DrawableListener drawableListener);

    void setImageUrl(String url);

    void setNetImageObserver(ImageObserver imageObserver);

    void setPlaceholders(PlaceholderDrawables placeholderDrawables);

    void setShowBackground(boolean show);

    void setTargetSize(int width, int height);

    ImageView getImageView();

    LoadState getState();
}
