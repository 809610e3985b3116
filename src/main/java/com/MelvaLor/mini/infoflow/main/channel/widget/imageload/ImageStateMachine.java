/*
 * Tracks one image URL through INIT, LOADING, SUCCESS and ERROR, and hands the drawable for the
 * current state to a weakly held DrawableSink. loadImage starts requests through ChannelImageCache
 * with this object as the listener. The listener callbacks move the state, and a callback for any
 * URL other than the current one restarts loading of the current URL.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.base.imageloader.InfoFlowInitializer;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.utils.ImageLoadListener;
import com.d.a.a.p;
import com.uc.common.util.app.AppContextProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ImageStateMachine implements ImageLoadListener {
    /**
     * Weak, so the sink can be collected while a load is pending; callbacks are then dropped.
     */
    private final WeakReference<DrawableSink> callback;
    private ImageHostRegistry hostRegistry;
    String imageUrl;
    LoadState state;
    com.d.a.a.a.g targetSize;
    private com.d.a.a.j defaultOptions;
    private com.d.a.a.j highQualityOptions;
    private Map<LoadState, Drawable> stateDrawables;

    public ImageStateMachine(DrawableSink drawableSink) {
        // Both option sets decode to RGB_565 and share flags h and i; the high-quality set also
        // sets t.
        p builder = new p().a(Bitmap.Config.RGB_565);
        builder.h = true;
        builder.i = true;
        this.defaultOptions = builder.a();
        builder = new p().a(Bitmap.Config.RGB_565);
        builder.h = true;
        builder.i = true;
        builder.t = true;
        this.highQualityOptions = builder.a();
        this.stateDrawables = new HashMap<>();
        this.callback = new WeakReference<>(drawableSink);
        this.hostRegistry = new ImageHostRegistry();
        // Moves the state from null to INIT, which the switch in loadImage requires. The drawable
        // map is still empty here, so nothing is sent to the sink.
        loadImage(null, 1);
        InfoFlowInitializer.initImageLoader();
    }

    public final void loadImage(String url, int loadType) {
        // A null or empty URL is stored and resets the state to INIT, which shows the init
        // placeholder if the state changed.
        if (TextUtils.isEmpty(url)) {
            this.imageUrl = url;
            setState(LoadState.INIT);
            return;
        }
        boolean equals = url.equals(this.imageUrl);
        com.d.a.a.j options = ChannelImageCache.getInstance().preferHighQuality ? this.highQualityOptions : this.defaultOptions;
        switch (this.state) {
            case INIT:
            case ERROR:
                this.imageUrl = url;
                ImageHostRegistry.loadChannelImage(this.imageUrl, this.targetSize, options, this, loadType);
                return;
            // While loading, a new URL is only recorded. When the pending request reports back for
            // the old URL, the mismatch calls reloadImage, which requests the new one; a repeat of
            // the same URL does nothing.
            case LOADING:
                if (!equals) {
                    this.imageUrl = url;
                    return;
                }
                return;
            case SUCCESS:
                if (equals) {
                    ImageHostRegistry imageHostRegistry = this.hostRegistry;
                    String currentUrl = this.imageUrl;
                    com.d.a.a.a.g size = this.targetSize;
                    // Resolved once per instance from the first URL that reaches this point, then
                    // reused for later URLs; unlisted hosts count as 1.
                    if (imageHostRegistry.hostType == -1) {
                        String host = CardUtils.getHost(currentUrl);
                        if (ImageHostRegistry.hostTypes.containsKey(host)) {
                            imageHostRegistry.hostType = ImageHostRegistry.hostTypes.get(host).intValue();
                        } else {
                            imageHostRegistry.hostType = 1;
                        }
                    }
                    // Only type 1 rechecks the cache for a URL that is already shown; other types
                    // do nothing.
                    switch (imageHostRegistry.hostType) {
                        case 1:
                            // Same URL already shown: request it again only when no cached bitmap fits the target size.
                            ChannelImageCache cache = ChannelImageCache.getInstance();
                            boolean needsLoad;
                            if (loadType == 1 && ChannelUtils.isCacheCheckEnabled()) {
                                needsLoad = !ChannelImageCache.isFit(cache.findCached(currentUrl, size), size);
                            } else if (!ChannelImageCache.isValidSize(size)) {
                                needsLoad = !ChannelImageCache.isFit(cache.findCachedAnySize(currentUrl, size), size);
                            } else if (cache.getCacheMode() != 1
                                    && ChannelImageCache.isFit(cache.findCachedExact(currentUrl, size), size)) {
                                needsLoad = false;
                            } else {
                                needsLoad = !ChannelImageCache.isFit(
                                        ChannelImageCache.findCachedScaled(currentUrl, size, 1.2f), size);
                            }
                            if (needsLoad) {
                                // Loaded with no listener, so the result does not come back
                                // through this state machine.
                                cache.load(currentUrl, size, options, null, 1);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                // A different URL while in SUCCESS starts a new request; the state stays SUCCESS
                // until onLoadStarted reports that URL.
                this.imageUrl = url;
                ImageHostRegistry.loadChannelImage(this.imageUrl, this.targetSize, options, this, loadType);
                return;
            default:
                return;
        }
    }

    public final void setStateDrawable(LoadState loadState, Drawable drawable) {
        if (loadState == null) {
            throw new RuntimeException("Invalid params");
        }
        this.stateDrawables.put(loadState, drawable);
        // Resends the drawable of the current state, which is not necessarily the one just stored.
        // For example, setting the error placeholder while LOADING resends the loading
        // placeholder.
        notifyCallback();
    }

    private void setState(LoadState loadState) {
        // Repeating the current state, or passing null, changes nothing and sends nothing.
        if (this.state != loadState && loadState != null) {
            this.state = loadState;
            notifyCallback();
        }
    }

    private void notifyCallback() {
        Drawable drawable = this.stateDrawables.get(this.state);
        if (drawable != null && this.callback.get() != null) {
            this.callback.get().onDrawableLoaded(drawable);
        }
    }

    @Override
    public final void onLoadStarted(String str) {
        // Start notices for other URLs are ignored, so a stale request cannot put the current one
        // into LOADING.
        if (!TextUtils.isEmpty(str) && str.equals(this.imageUrl)) {
            setState(LoadState.LOADING);
        }
    }

    @Override
    public final void onLoadFailed(String str, com.d.a.a.a.p reason) {
        // A failure for a stale URL restarts loading of the current one instead of marking it
        // failed.
        if (TextUtils.isEmpty(str) || !str.equals(this.imageUrl)) {
            reloadImage(this.imageUrl);
            return;
        }
        setState(LoadState.ERROR);
    }

    @Override
    public final void onLoadComplete(String str, Bitmap bitmap) {
        if (TextUtils.isEmpty(str) || !str.equals(this.imageUrl)) {
            reloadImage(this.imageUrl);
        } else if (bitmap != null) {
            // Assigned directly because setState sends nothing when the state is already SUCCESS.
            // setStateDrawable then always sends the new bitmap, and it picks the SUCCESS entry
            // because the state is set first.
            this.state = LoadState.SUCCESS;
            setStateDrawable(LoadState.SUCCESS, new BitmapDrawable(AppContextProvider.getResources(), bitmap));
        } else {
            setState(LoadState.ERROR);
        }
    }

    @Override
    public final void onLoadCancelled(String str) {
        if (TextUtils.isEmpty(str) || !str.equals(this.imageUrl)) {
            reloadImage(this.imageUrl);
            return;
        }
        setState(LoadState.INIT);
    }

    private void reloadImage(String str) {
        // Setting INIT first makes loadImage take the requesting branch; left in LOADING, it would
        // only record the URL.
        setState(LoadState.INIT);
        loadImage(str, 1);
    }
}
