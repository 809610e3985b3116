/*
 * Receives the result of a load: the requested URL, the bitmap or null, and the caller's tag.
 */
package com.MelvaLor.mini.services.image;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void onBitmapLoaded(String url, Bitmap bitmap, Object tag);
}
