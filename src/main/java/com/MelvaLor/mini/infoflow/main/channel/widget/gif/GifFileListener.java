/*
 * Callback taking a loaded URL and its cache file, which may be null.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import java.io.File;

public abstract interface GifFileListener {
  public abstract void onFileReady(String url, File file);
}
