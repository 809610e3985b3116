/*
 * A Runnable that loads the icon for one URL through ScreenUtil.loadIcon and, when an icon comes
 * back, stores it in the given DrawableCache keyed by that URL.
 */
package com.MelvaLor.mini.feature.download.cache;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.MelvaLor.mini.base.system.util.ScreenUtil;

public final class DrawableLoadTask implements Runnable {
    final DrawableCache cache;
    final String url;

    public DrawableLoadTask(DrawableCache drawableCache, String str) {
        this.cache = drawableCache;
        this.url = str;
    }

    @Override
    public final void run() {
        Drawable d = ScreenUtil.loadIcon(this.url);
        // A null icon leaves the cache unchanged, so a later lookup for this URL still returns
        // null.
        if (d != null) {
            DrawableCache drawableCache = this.cache;
            String str = this.url;
            // Same empty-key guard as getDrawable, so a null URL never reaches the map.
            if (!TextUtils.isEmpty(str)) {
                drawableCache.drawables.put(str, d);
            }
        }
    }
}
