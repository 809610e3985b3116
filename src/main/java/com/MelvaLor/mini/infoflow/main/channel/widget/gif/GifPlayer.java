/*
 * Operations a GIF slot offers its host: sizing, its root view, the URL, re-theming, onVisible and
 * reset.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import android.view.View;

public abstract interface GifPlayer {
  public abstract void setSize(int width, int height);

  public abstract View getView();

  public abstract void setUrl(String url);

  public abstract void refresh();

  public abstract void onVisible();

  public abstract void reset();

}
