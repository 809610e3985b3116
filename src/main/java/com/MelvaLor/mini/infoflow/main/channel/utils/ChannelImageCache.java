/*
 * Process-wide singleton that picks which sized variant of an image URL to request, and answers
 * from the image loader's memory cache when it can. load chooses a URL from the request type, WebP
 * support, image area and network type, and tries the memory cache for it. Only on a miss does it
 * submit a network request whose completion goes to an ImageLoadStats callback. Memory keys are
 * built from the URL with width and height set to placeholders and then passed through o.a with
 * the target size. The URL builders add width and height from a size bucket, plus optional lentp
 * or quality parameters.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.imageloader.InfoFlowInitializer;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.LentpDec;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.d.a.a.a.n;
import com.d.a.a.a.o;
import com.d.a.a.j;
import com.d.a.a.p;
import com.d.a.a.t;
import com.d.a.a.w;
import com.d.a.a.y;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.io.File;

public final class ChannelImageCache {
    /**
     * Bitmaps decode as RGB_565, two bytes per pixel.
     */
    public static final j options;
    /**
     * Created on the first getInstance call.
     */
    private static ChannelImageCache instance;
    public boolean enabled;
    /**
     * 0 means not yet checked, 1 is Wi-Fi and 2 is any other network; once set, it is not checked
     * again unless reset to 0.
     */
    public int networkType = 0;
    int[] sizes = {20, 60, 90, 120, 160, 240, 320, 480, 640, 720, 1080};
    private NamedHandler handler;
    /**
     * Maps each origin URL to the URL whose cached bitmap last served it; a later hit overwrites
     * the entry.
     */
    private LruCache<String, String> urlMap = new LruCache<>();

    static {
        p bmpConfig = new p().a(Bitmap.Config.RGB_565);
        bmpConfig.h = true;
        bmpConfig.i = true;
        options = bmpConfig.a();
    }

    private ChannelImageCache() {
        InfoFlowInitializer.initImageLoader();
        this.handler = new NamedHandler("InfoFlowImageLoader", Looper.getMainLooper());
    }

    public static ChannelImageCache getInstance() {
        if (instance == null) {
            instance = new ChannelImageCache();
        }
        return instance;
    }

    public final void load(String url, com.d.a.a.a.g size, j options, ImageLoadListener callback, int request) {
        boolean isSuccess;
        String scaledUrl;
        // Request 1 with WebP uses the quality URL, scaled by 1.2 on Wi-Fi or 1.6 otherwise;
        // requests 2 and 4 and small images use full size; large images use 1.2 on Wi-Fi, and off
        // Wi-Fi try 1.2 and then the 1.6 thumbnail.
        if (request == 1 && ChannelUtils.isWebpSupported()) {
            scaledUrl = getImageUrl(url, size);
            isSuccess = loadFromCache(scaledUrl, size, url, callback);
        } else if (request == 2 || request == 4 || !isLargeImage(size)) {
            scaledUrl = getFullUrl(url, size);
            if (request == 4) {
                // Request 4 adds cut_face=0 after all other parameters.
                scaledUrl = scaledUrl + "&cut_face=0";
            }
            isSuccess = loadFromCache(scaledUrl, size, url, callback);
        } else if (getNetworkType() == 1) {
            scaledUrl = scaleUrl(url, size, 1.2f);
            isSuccess = loadFromCache(scaledUrl, size, url, callback);
        } else {
            scaledUrl = scaleUrl(url, size, 1.2f);
            isSuccess = loadFromCache(scaledUrl, size, url, callback);
            if (!isSuccess) {
                scaledUrl = getThumbUrl(url, size);
                isSuccess = loadFromCache(scaledUrl, size, url, callback);
            }
        }
        if (!isSuccess) {
            com.d.a.a.a.f stats = newRequestCallback(callback, url, request);
            // Request 1 caches under the placeholder URL; the other requests use the chosen URL
            // itself as the key.
            String cacheKey = request == 1 ? appendSizeSuffix(url, true) : scaledUrl;
            com.d.a.a.a_2.a().a(scaledUrl, cacheKey, size, options, stats);
        }
    }

    private boolean loadFromCache(String url, com.d.a.a.a.g size, String originUrl, ImageLoadListener callback) {
        // The key depends only on originUrl and size; url is only recorded in urlMap.
        String cacheKey = appendSizeSuffix(originUrl, true);
        cacheKey = o.a(cacheKey, size);
        com.d.a.a.a_2 loader = com.d.a.a.a_2.a();
        boolean isLoaded = false;
        Bitmap bitmap = (Bitmap) loader.d().a(cacheKey);
        // A recycled bitmap counts as a miss.
        if (!(bitmap == null || bitmap.isRecycled())) {
            isLoaded = true;
            // callback may be null, as in preloads; the hit is still recorded.
            if (callback != null) {
                callback.onLoadStarted(originUrl);
                callback.onLoadComplete(originUrl, bitmap);
            }
            putUrl(originUrl, url);
        }
        return isLoaded;
    }

    public final int getNetworkType() {
        if (this.networkType == 0) {
            this.networkType = SystemUtil.isWifi() ? 1 : 2;
        }
        return this.networkType;
    }

    /** Loads the image at this size into the memory cache, with no one waiting for it. */
    public static void preloadImage(String url, int width, int height) {
        getInstance().load(url, new com.d.a.a.a.g(width, height), options, null, 1);
    }

    public static boolean isCached(String url, com.d.a.a.a.g size) {
        boolean z = false;
        // Builds the same key as loadFromCache.
        String cacheKey = o.a(appendSizeSuffix(url, true), size);
        Bitmap bitmap = (Bitmap) com.d.a.a.a_2.a().d().a(cacheKey);
        if (!(bitmap == null || bitmap.isRecycled())) {
            z = true;
        }
        return z;
    }

    public static boolean isLargeImage(com.d.a.a.a.g size) {
        // The threshold is 120 × 120; e.g. 100 × 144 = 14400 is not large, but 121 × 120 = 14520
        // is.
        return size.a * size.b > 14400;
    }

    public final void load(ImageLoadListener loadListener, String url, j options, int type) {
        load(loadListener, url, options, type, null);
    }

    public final void load(ImageLoadListener receiver, String url, j options, int type, n listener) {
        com.d.a.a.a_2 loader = com.d.a.a.a_2.a();
        com.d.a.a.a.f callback = newRequestCallback(receiver, url, type);
        // With a null or empty url the callback is still created, but no request is submitted and
        // nothing is notified.
        if (!TextUtils.isEmpty(url)) {
            loader.c();
            j conf = options;
            // With null options, the loader's own default options are used.
            if (conf == null) {
                conf = loader.b.t;
            }
            callback.a();
            // The URL serves as both the request URL and its key.
            w req = new w(url, url, null, null, null, conf, callback, listener, loader.c.a(url));
            req.j = conf.t;
            y item = new y(loader.c, req, conf.b());
            t engine = loader.c;
            engine.d.execute(new com.d.a.a.g(engine, item));
        }
    }

    public static File getCacheFile(String url, boolean hasSizeSuffix) {
        com.d.a.a.a_2 loader = com.d.a.a.a_2.a();
        loader.c();
        com.d.a.b.b.d cache = loader.b.q;
        // Returns null when the loader has no disk cache; with hasSizeSuffix true, the file is
        // found by the placeholder URL.
        return cache != null ? cache.a(appendSizeSuffix(url, hasSizeSuffix)) : null;
    }

    public static String buildUrl(String url, int width, int height) {
        // A null URL stays null; negative sizes leave the URL unchanged apart from lentp.
        if (url == null) {
            return null;
        }
        url = appendSize(url, width, height);
        if (shouldUseLentp()) {
            url = applyLentp(url);
        }
        return url;
    }

    private static String applyLentp(String url) {
        if (url == null) {
            return null;
        }
        return CardUtils.setUrlParam(url, "lentp", "1");
    }

    private static boolean shouldUseLentp() {
        // All four conditions must hold: not API 18, an armv7 CPU ABI, decoder support and the
        // system setting.
        return 18 != Build.VERSION.SDK_INT && ScreenUtil.getCpuAbi().startsWith("armv7") && LentpDec.isSupported()
                && SystemUtil.isLentpEnabled();
    }

    private static String appendSize(String url, int width, int height) {
        String result = url;
        // Negative width or height leaves the URL unchanged; height 15000 or more is left out,
        // e.g. (720, 20000) sets only width=720.
        if (url != null && width >= 0 && height >= 0) {
            result = CardUtils.setUrlParam(url, "width", String.valueOf(width));
            if (height < 15000) {
                result = CardUtils.setUrlParam(result, "height", String.valueOf(height));
            }
        }
        return result;
    }

    public final com.d.a.a.a.f newRequestCallback(ImageLoadListener callback, String url, int type) {
        return new ImageLoadStats(this, callback, url, type);
    }

    public final String getImageUrl(String url, com.d.a.a.a.g size) {
        int nt = getNetworkType();
        // e.g. on Wi-Fi a 720-wide target is divided by 1.2 to 600 before bucketing.
        url = nt == 1 ? scaleUrl(url, size, 1.2f) : scaleUrl(url, size, 1.6f);
        return appendParams(url);
    }

    private String appendParams(String url) {
        int nt = getNetworkType();
        // imode is 3 on Wi-Fi and 2 otherwise; itype and srv are fixed.
        url = CardUtils.setUrlParam(url, "imode", String.valueOf(nt == 1 ? 3 : 2));
        url = CardUtils.setUrlParam(url, "itype", "31");
        return CardUtils.setUrlParam(url, "srv", "zzd");
    }

    public final String getFullUrl(String url, com.d.a.a.a.g size) {
        // lentp takes precedence over the WebP quality parameters, so a URL never gets both.
        String r = scaleUrl(url, size, 1.0f);
        if (shouldUseLentp()) {
            r = applyLentp(r);
        } else if (ChannelUtils.isWebpSupported()) {
            r = appendParams(r);
        }
        return r;
    }

    public final String getThumbUrl(String url, com.d.a.a.a.g size) {
        String r = scaleUrl(url, size, 1.6f);
        if (shouldUseLentp()) {
            r = applyLentp(r);
        } else if (ChannelUtils.isWebpSupported()) {
            r = appendParams(r);
        }
        return r;
    }

    // replaces the size values with fixed placeholders so that all sizes of an image share one key
    private static String appendSizeSuffix(String url, boolean normalize) {
        // With normalize false the URL is returned untouched.
        if (normalize) {
            return CardUtils.setUrlParam(CardUtils.setUrlParam(url, "width", "width"), "height", "height");
        }
        return url;
    }

    public static String scaleUrl(String url, com.d.a.a.a.g size, float scale) {
        // Both dimensions are divided by scale and truncated, then the width is snapped to a
        // bucket and the height follows the same ratio; e.g. 720 × 480 at 1.2 gives 600 × 400, and
        // if the bucket were 640 the height would be 426.
        int sizeVal = (int) (((float) size.a) / scale);
        int h = (int) (((float) size.b) / scale);
        int alignedWidth = InfoFlowInitializer.getBucket(sizeVal);
        // keeps the aspect ratio for the aligned width
        return appendSize(url, alignedWidth, sizeVal == h ? alignedWidth : (int) ((((float) alignedWidth) * 1.0f) / sizeVal * h));
    }

    final void putUrl(String originUrl, String url) {
        // Replaces any earlier URL for the same origin.
        this.urlMap.put(originUrl, url);
    }

    /** Cards load with the high-quality options when set. */
    public boolean preferHighQuality;
    /** 1 skips the exact-size cache hit on a same-URL reload. */
    public int cacheMode;

    public final int getCacheMode() {
        return this.cacheMode;
    }

    private static Bitmap cached(String key) {
        return (Bitmap) com.d.a.a.a_2.a().d().a(key);
    }

    /** The bitmap kept under the size-normalized key that mode-1 loads use. */
    public final Bitmap findCached(String url, com.d.a.a.a.g size) {
        return cached(o.a(appendSizeSuffix(url, true), size));
    }

    /** The bitmap kept under the full-size URL's key. */
    public final Bitmap findCachedExact(String url, com.d.a.a.a.g size) {
        return cached(o.a(getFullUrl(url, size), size));
    }

    /** Any bitmap kept for this image, whatever size it was loaded at. */
    public final Bitmap findCachedAnySize(String url, com.d.a.a.a.g size) {
        String prefix = appendSizeSuffix(url, true);
        // Matches on prefix only, so the first matching key in the cache's iteration order wins,
        // whatever size it was stored for.
        for (String key : com.d.a.a.a_2.a().d().keys()) {
            if (key.startsWith(prefix)) {
                return cached(key);
            }
        }
        return null;
    }

    public static Bitmap findCachedScaled(String url, com.d.a.a.a.g size, float scale) {
        // Looks up by the scaled URL itself, not the placeholder URL.
        return cached(o.a(scaleUrl(url, size, scale), size));
    }

    /** A bitmap that is still usable and covers the size. */
    public static boolean isFit(Bitmap bitmap, com.d.a.a.a.g size) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() >= size.a && bitmap.getHeight() >= size.b;
    }

    public static boolean isValidSize(com.d.a.a.a.g size) {
        // Null, zero or negative dimensions are not valid.
        return size != null && size.a > 0 && size.b > 0;
    }
}
