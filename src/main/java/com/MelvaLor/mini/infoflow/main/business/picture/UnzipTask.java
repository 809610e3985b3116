/*
 * Runs PicZipLoader.unzip and only then passes the original event to listeners, so they are
 * notified after the files have been extracted.
 */
package com.MelvaLor.mini.infoflow.main.business.picture;

final class UnzipTask implements Runnable {
   final int code;
   final PicZipLoader owner;
   final float progress;
   final String url;

   UnzipTask(PicZipLoader owner, String url, int code, float progress) {
      this.owner = owner;
      this.url = url;
      this.code = code;
      this.progress = progress;
   }

   @Override
   public final void run() {
      PicZipLoader.unzip(this.owner, this.url);
      this.owner.notifyListeners(this.url, this.code, this.progress);
   }
}
