/*
 * Handles load events for one image shown in a PicViewPanel2 tab. For tab 0, onLoadStarted checks
 * ChannelImageCache for a file; if one exists, it hides the whole panel instead of showing a
 * spinner. Otherwise it adds a spinning loading view to the panel, only if none exists yet.
 * Completion and failure first undo the hiding when fromCache is set. They touch the panel only
 * while it still shows this callback's tab and has no drawable yet. A bitmap that arrives too late
 * is recycled.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.business.picview.BaseScaledPic;
import com.MelvaLor.mini.infoflow.main.business.picview.PicEntry;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewLoading;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.utils.ImageLoadListener;

import java.io.File;

final class ImageLoadCallback implements ImageLoadListener {
    final ImageLoader loader;
    final PicViewPanel2 container;

    /**
     * The tab this load was started for. It is compared with container.getTabIndex() to drop
     * results for a tab no longer shown.
     */
    final int tabIndex;
    private long startTime;
    /**
     * Set again on every start. When it is true, the panel is INVISIBLE, and every later path that
     * sees it makes the panel visible again.
     */
    private boolean fromCache;

    ImageLoadCallback(ImageLoader paramImageLoader, PicViewPanel2 paramPicViewPanel2, int paramInt) {
        this.loader = paramImageLoader;
        this.container = paramPicViewPanel2;
        this.tabIndex = paramInt;
        this.fromCache = false;
    }

    @Override
    public final void onLoadStarted(String paramString) {
        PicViewPanel2 panel = this.container;
        // Clears a no-data state left over from an earlier load before the new attempt.
        if (panel.noDataLayout != null) {
            panel.noDataLayout.setVisibility(View.GONE);
            panel.photoView.setVisibility(View.VISIBLE);
        }
        this.startTime = System.currentTimeMillis();
        this.fromCache = false;
        ChannelImageCache.getInstance();
        File localFile = ChannelImageCache.getCacheFile(paramString, false);
        // Only tab 0 takes the hide-then-fade path. Other tabs always show the spinner.
        if ((this.tabIndex == 0) && (localFile != null) && (localFile.exists())) {
            this.fromCache = true;
            this.container.setVisibility(View.INVISIBLE);
        } else {
            PicViewPanel2 loadingPanel = this.container;
            // The loading view is built and added only once per panel, and later loads reuse it.
            if (loadingPanel.loadingView == null) {
                loadingPanel.loadingView = new PicViewLoading(loadingPanel.getContext(), loadingPanel.visitor);
                loadingPanel.addView(loadingPanel.loadingView, new FrameLayout.LayoutParams(-1, -1));
                PicViewLoading loading = loadingPanel.loadingView;
                if (loading.rotateAnimation == null) {
                    // A full turn around the view's centre every 700 ms, repeated without end. The
                    // linear interpolator keeps the speed constant.
                    loading.rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    loading.rotateAnimation.setDuration(700L);
                    loading.rotateAnimation.setRepeatCount(Animation.INFINITE);
                    loading.rotateAnimation.setInterpolator(new LinearInterpolator());
                    loading.spinnerView.setVisibility(View.VISIBLE);
                    loading.spinnerView.startAnimation(loading.rotateAnimation);
                }
                loadingPanel.photoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onLoadFailed(String paramString, com.d.a.a.a.p paramFailReason) {
        // Runs before the tab check, so a hidden panel is restored even when the failure is stale.
        if (this.fromCache) {
            this.container.setVisibility(View.VISIBLE);
        }
        if ((this.container.getTabIndex() == this.tabIndex) && (!isImageShowing())) {
            this.container.hideLoading();
            // showNoData gets false for reason value m.c and true for any other.
            if (paramFailReason.a == com.d.a.a.a.m.c) {
                this.container.showNoData(false);
                return;
            }
            this.container.showNoData(true);
        }
    }

    @Override
    public final void onLoadCancelled(String paramString) {
    }

    @Override
    public final void onLoadComplete(String paramString, Bitmap paramBitmap) {
        if ((this.container.getTabIndex() == this.tabIndex) && (!isImageShowing())) {
            // A cached load hid the panel rather than showing a spinner, so it only needs to be
            // made visible.
            if (this.fromCache) {
                this.container.setVisibility(View.VISIBLE);
            } else {
                this.container.hideLoading();
            }
            BaseScaledPic localPicEntry = new PicEntry(paramBitmap, paramString);
            PicViewPanel2 panel = this.container;
            // The photo view gets the picture only when the panel has no pictureChannelView and
            // the bitmap is non-null.
            if (panel.pictureChannelView == null && localPicEntry.bitmap != null) {
                panel.hideLoading();
                panel.photoView.setPicInfo(localPicEntry);
            }
            if (this.tabIndex == 0) {
                // A 200 ms fade from alpha 0.1 to 1 for tab 0, the tab whose panel may have been
                // hidden while loading.
                Animation localAlphaAnimation = new AlphaAnimation(0.1F, 1.0F);
                localAlphaAnimation.setDuration(200L);
                this.container.setAnimation(localAlphaAnimation);
            }
        } else {
            if (this.fromCache) {
                this.container.setVisibility(View.VISIBLE);
            }
            if (paramBitmap != null) {
                // Nothing will display this bitmap, so its pixel memory is released. It must not
                // be drawn afterwards.
                paramBitmap.recycle();
            }
        }
    }

    private boolean isImageShowing() {
        // Any drawable counts as showing, so the first completed load wins and later ones are
        // ignored.
        return this.container.getPhotoView().getDrawable() != null;
    }
}
