/*
 * Decodes an image from a resolved URL and stores it in the loader's cache under the caller's
 * original URL. The cache key is normalized the same way getCachedBitmap normalizes it, so a later
 * lookup by the original URL finds the entry. Nothing is stored when decoding fails or the key is
 * empty.
 */
package com.MelvaLor.mini.services.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.util.text.StringHelper;
import com.uc.util.BitmapDecoder;

final class BitmapLoadTask implements Runnable {
    final Context context;
    final String url;
    final String cacheKey;
    final CachingBitmapLoader cache;

    BitmapLoadTask(CachingBitmapLoader cachingBitmapLoader, Context context, String url, String cacheKey) {
        cache = cachingBitmapLoader;
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        // url is the resolved address used to fetch the image, while cacheKey is the unresolved
        // one callers use for lookups.
        Bitmap bitmap = BitmapDecoder.decode(this.context.getResources(), this.url);

        if (bitmap != null) {
            CachingBitmapLoader cachingBitmapLoader = this.cache;
            String str = this.cacheKey;

            if (!TextUtils.isEmpty(str)) {
                // Uses the same normalization as getCachedBitmap; a key that normalizes to empty
                // is not stored.
                String normalizeKey = CachingBitmapLoader.normalizeKey(str);

                if (!StringHelper.isEmpty(normalizeKey)) {
                    cachingBitmapLoader.bitmapCache.put(normalizeKey, bitmap);
                }
            }
        }
    }
}
