/*
 * Loads bitmaps by URL through a shared cache whose keys are normalized forms of the URLs callers
 * pass in. The async path answers directly on a cache hit or an unresolvable URL; otherwise it
 * schedules a decode task that fills the cache and a delivery task that reads the cache and calls
 * back. The sync path decodes without caching.
 */
package com.MelvaLor.mini.services.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.MelvaLor.mini.feature.image.resolver.ImageUrlResolver;
import com.MelvaLor.mini.infoflow.util.StringEncoder;
import com.ucweb.util.text.StringHelper;
import com.uc.thread.TaskScheduler;
import com.uc.util.BitmapDecoder;

import java.util.concurrent.ConcurrentHashMap;

public final class CachingBitmapLoader implements BitmapLoader {

	/**
	 * 图片缓存
	 */
	ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();

	@Override
	public final void loadBitmapAsync(final Context context, String url, BitmapCallback callback, Object tag) {
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			// A cache hit calls back right away on the calling thread.
			callback.onBitmapLoaded(url, bitmap, tag);
			return;
		}
		final String trueUrl = ImageUrlResolver.getInstance().resolveUrl(url);
		if (TextUtils.isEmpty(trueUrl)) {
			// When the URL cannot be resolved, the callback gets null right away with the original
			// URL.
			callback.onBitmapLoaded(url, null, tag);
			return;
		}

		// The load task caches under the original url and the deliver task reads the cache by that
		// same url, so both must use the same key.
		TaskScheduler.execute(3, new BitmapLoadTask(CachingBitmapLoader.this, context, trueUrl, url),
						new BitmapDeliverTask(CachingBitmapLoader.this, callback, url, tag));

	}

	@Override
	public final Bitmap loadBitmap(Context context, String url) {
		Bitmap cachedBitmap = getCachedBitmap(url);
		if (cachedBitmap == null) {
			final String resolvedUrl = ImageUrlResolver.getInstance().resolveUrl(url);
			if (!TextUtils.isEmpty(resolvedUrl)) {
				return BitmapDecoder.decode(context.getResources(), resolvedUrl);
			}
		}

		return cachedBitmap;
	}

	final Bitmap getCachedBitmap(String str) {
		if (!TextUtils.isEmpty(str)) {
			String key = normalizeKey(str);
			if (!StringHelper.isEmpty(key))
				return bitmapCache.get(key);
		}

		return null;
	}

	/**
	 * Encodes, then lowercases, so inputs whose encodings differ only in letter case share one
	 * entry; returns null for empty input or an empty encoding.
	 */
	static String normalizeKey(String key) {
		if (!StringHelper.isEmpty(key)) {
			key = StringEncoder.encode(key);
			if (!StringHelper.isEmpty(key)) {
				return key.toLowerCase();
			}
		}

		return null;
	}
}
