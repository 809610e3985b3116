package com.MelvaLor.mini.services.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Image loading service; both methods return or deliver null when the URL cannot be loaded.
 */
public interface BitmapLoader {

	/**
	 * 加载指定URL的图片，结果通过回调返回；无法加载时回调传入的URL和null
	 * 
	 * @param url 图片URL
	 * @param callback 存储回调对象
	 * @param tag 用于标示调用对象
	 */
	void loadBitmapAsync(Context context, String url, BitmapCallback callback, Object tag);

	/**
	 * 加载指定URL的图片
	 *
	 * @param url 图片URL
	 */
	Bitmap loadBitmap(Context context, String url);
}
