/*
 * Forwards one download event to every listener still alive in the loader's weak-reference list.
 * PicZipLoader.notifyListeners runs it on scheduler queue 2.
 */
package com.MelvaLor.mini.infoflow.main.business.picture;

import com.MelvaLor.mini.infoflow.main.base.download.business.ProgressListener;

import java.lang.ref.WeakReference;

final class NotifyListenersTask implements Runnable {
   final int code;
   final PicZipLoader owner;
   final float progress;
   final String url;

   NotifyListenersTask(PicZipLoader owner, String url, int code, float progress) {
      this.owner = owner;
      this.url = url;
      this.code = code;
      this.progress = progress;
   }

   @Override
   public final void run() {
      // A null or empty list means nobody is notified.
      if (this.owner.listeners != null && !this.owner.listeners.isEmpty()) {
         for(int i = 0; i < this.owner.listeners.size(); ++i) {
            // A collected listener yields null and is skipped; its entry stays in the list.
            ProgressListener listener = (ProgressListener)((WeakReference)this.owner.listeners.get(i)).get();
            if (listener != null) {
               listener.onProgress(this.url, this.code, this.progress);
            }
         }
      }

   }
}
