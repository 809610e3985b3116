/*
 * Receives download progress as a whole-number percentage.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

public abstract interface GifProgressListener {
  public abstract void onProgress(int prgress);
}
