/*
 * Listens for image loads and, when one completes, looks up the cached file for its URL and passes
 * both to a GifFileListener held through a weak reference. Start, failure and cancellation are
 * ignored, so only a completed load reaches the listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.utils.ImageLoadListener;
import com.d.a.a.j;
import com.d.a.a.p;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GifImageLoader implements ImageLoadListener {
  GifProgressListener progressListener;
  j loader;
  String url;

  /**
   * Weak, so a card dropped while its load is in flight can be collected, and the completion is
   * then skipped.
   */
  private final WeakReference<GifFileListener> callback;

  public GifImageLoader(GifFileListener callBack) {
    p options = new p().a(Bitmap.Config.ARGB_8888);
    options.h = true;
    options.i = true;
    options.o = new HashMap<>();
    loader = options.a();
    callback = new WeakReference<>(callBack);
  }

  @Override
  public final void onLoadStarted(String url) {}

  @Override
  public final void onLoadFailed(String url, com.d.a.a.a.p failReason) {}

  @Override
  public final void onLoadComplete(String url, Bitmap loadedImage) {
    // Reads the reference once and holds it in a local for the call below.
    GifFileListener listener = callback.get();
    if(listener != null) {
      ChannelImageCache.getInstance();
      File localFile = ChannelImageCache.getCacheFile(url, false);
      listener.onFileReady(url, localFile);
    }
  }

  @Override
  public final void onLoadCancelled(String url) {}
}
