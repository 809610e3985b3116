/*
 * Binds an ImageView to an ImageStateMachine and turns that machine's state drawables into what
 * the view shows. Load requests go to the state machine, which calls back through
 * onDrawableLoaded. In SUCCESS the drawable goes into the view and, when
 * ChannelUtils.isSupported(), fades in over 200 ms. In any other state the view is emptied and the
 * placeholder becomes its background. The state machine holds this controller only through a weak
 * reference.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.main.business.picview.TiledBitmapDrawable;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;

public final class ImageLoadController implements ValueAnimator.AnimatorUpdateListener, ImageLoadTarget, DrawableSink {
    private final ImageStateMachine stateMachine;
    ImageView imageView;
    private ValueAnimator fadeAnimator;
    boolean showBackground;
    private ImageObserver netImageObserver;
    private DrawableListener drawableListener;
    /**
     * The last drawable applied in SUCCESS; receiving the same drawable again skips re-applying it
     * and restarting the fade.
     */
    private Drawable currentDrawable;

    public ImageLoadController(ImageView imageView) {
        this(imageView, (byte) 0);
    }

    @Override
    public final void setDrawableListener(DrawableListener listener) {
        drawableListener = listener;
    }

    @Override
    public final void setNetImageObserver(ImageObserver netImageObserver) {
        this.netImageObserver = netImageObserver;
    }

    /**
     * Rewraps bitmaps through createDrawable so oversized ones still draw, and notifies the
     * observer only when the view's drawable actually changes.
     */
    private void applyDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Drawable createDrawable = createDrawable(((BitmapDrawable) drawable).getBitmap(), imageView);
            if (createDrawable != null) {
                drawable = createDrawable;
            }
        }
        if (netImageObserver != null && drawable != imageView.getDrawable()) {
            netImageObserver.onDrawableLoaded(drawable);
        }
        imageView.setImageDrawable(drawable);
    }

    final void applyBackground(Drawable background) {
        imageView.setBackgroundDrawable(background);
    }

    @Override
    public final void setImageUrl(String url) {
        loadImage(url, 1);
    }

    @Override
    public final void loadImage(String url, int hostType) {
        stateMachine.loadImage(url, hostType);
    }

    @Override
    public final String getImageUrl() {
        return stateMachine.imageUrl;
    }

    @Override
    public final void setTargetSize(int w, int h) {
        // Affects only later requests; an image that is already loaded is not reloaded.
        stateMachine.targetSize = new com.d.a.a.a.g(w, h);
    }

    private static Drawable createDrawable(Bitmap bitmap, View view) {
        Drawable bitmapDrawable;
        if (bitmap == null || view == null) {
            bitmapDrawable = null;
        } else {
            // The limit never drops below 2048. With a limit of 2048, a 3000x1000 bitmap gets a
            // software layer and a 1080x4000 bitmap is split into tiles.
            int maxSize = Math.max(ChannelUtils.getMaxTextureSize(), 2048);
            // Oversized bitmaps are drawn on a software layer or split into a tiled drawable.
            if (bitmap.getWidth() > maxSize) {
                ViewCompat.setLayerType(view, 1, null);
                bitmapDrawable = new BitmapDrawable(bitmap);
            } else if (bitmap.getHeight() > maxSize) {
                try {
                    TiledBitmapDrawable tiledDrawable = new TiledBitmapDrawable(bitmap);
                    bitmapDrawable = tiledDrawable;
                    // The tiles hold the pixels, so the drawable lets go of the source bitmap.
                    tiledDrawable.source = null;
                } catch (Exception e) {
                    ViewCompat.setLayerType(view, 1, null);
                    bitmapDrawable = new BitmapDrawable(bitmap);
                }
            } else {
                bitmapDrawable = new BitmapDrawable(bitmap);
            }
        }
        return bitmapDrawable;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // Only a successful load puts its drawable into the image itself; every other state shows
        // its placeholder as the background.
        if (stateMachine.state == LoadState.SUCCESS) {
            if (!(currentDrawable == drawable || drawable == null)) {
                applyDrawable(drawable);
                if (fadeAnimator != null && ChannelUtils.isSupported()) {
                    // Ending before starting makes a running fade restart from alpha 0 for the new
                    // image.
                    fadeAnimator.end();
                    fadeAnimator.start();
                }
            }
            // The listener hears every SUCCESS delivery, including a repeat of the current
            // drawable.
            if (drawableListener != null) {
                drawableListener.onDrawableLoaded(drawable);
            }
            // Without a fade there is no animation end to clear the placeholder, so it is cleared
            // here.
            if ((fadeAnimator == null || !ChannelUtils.isSupported()) && !showBackground) {
                applyBackground(null);
            }
            currentDrawable = drawable;
        } else {
            applyDrawable(null);
            applyBackground(drawable);
            // Forgetting the shown drawable makes the next success apply its drawable, even when
            // it is the same object.
            currentDrawable = null;
        }
    }

    @Override
    public final void setPlaceholders(PlaceholderDrawables placeholders) {
        // A null set is ignored. Each call below makes the state machine resend the drawable of
        // its current state.
        if (placeholders != null) {
            stateMachine.setStateDrawable(LoadState.INIT, placeholders.initDrawable);
            stateMachine.setStateDrawable(LoadState.LOADING, placeholders.loadingDrawable);
            stateMachine.setStateDrawable(LoadState.ERROR, placeholders.errorDrawable);
        }
    }

    @Override
    public final void setShowBackground(boolean show) {
        showBackground = show;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == fadeAnimator && imageView.getDrawable() != null) {
            imageView.getDrawable().setAlpha(((Integer) animation.getAnimatedValue()).intValue());
        }
    }

    private ImageLoadController(ImageView imageView, byte b) {
        this.imageView = imageView;
        stateMachine = new ImageStateMachine(this);
        // The fade runs alpha from 0 to 255 over 200 ms, and BackgroundClearListener clears the
        // placeholder background when it ends.
        fadeAnimator = new ValueAnimator();
        ValueAnimator valueAnimator = fadeAnimator;
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(this);
        valueAnimator.setIntValues(0, 255);
        valueAnimator.addListener(new BackgroundClearListener(this));
    }

    @Override
    public final ImageView getImageView() {
        return imageView;
    }

    @Override
    public final LoadState getState() {
        // Falls back to INIT when no state machine exists.
        return stateMachine != null ? stateMachine.state : LoadState.INIT;
    }
}
