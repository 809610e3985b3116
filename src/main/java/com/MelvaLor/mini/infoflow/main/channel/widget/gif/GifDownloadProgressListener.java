/*
 * Turns download byte counts into percentages for the owner's progress listener, reporting only
 * rises of ten or more, or 99 and above: after 20, 25 is skipped and 31 passes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import com.d.a.a.a.n;

final class GifDownloadProgressListener implements n {
  int lastPercent;
  final GifImageLoader owner;

  GifDownloadProgressListener(GifImageLoader imageLoader) {
    owner = imageLoader;
    lastPercent = 0;
  }

  @Override
  public final void a(int loadedBytes, int totalBytes) {
    if(owner.progressListener != null) {
      int percent = (int) (((float) loadedBytes * 100.0F) / (float) totalBytes);
      // update progress
      if(percent - lastPercent >= 10 || percent >= 99) {
        owner.progressListener.onProgress(percent);
        lastPercent = percent;
      }
    }
  }
}
