/*
 * Callbacks for one image load, each keyed by its url: started, cancelled, completed with a
 * bitmap, or failed with an error.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import android.graphics.Bitmap;

import com.d.a.a.a.p;

/**
 * 图片加载监听
 */
public interface ImageLoadListener {
    void onLoadStarted(String url);

    void onLoadCancelled(String url);

    void onLoadComplete(String url, Bitmap bitmap);

    void onLoadFailed(String url, p error);
}
