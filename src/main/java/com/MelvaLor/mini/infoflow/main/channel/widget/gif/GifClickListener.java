package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import android.view.View;

/**
 * local GIF card play state listener
 *
 */
final class GifClickListener implements View.OnClickListener {
  final GifCard card;

  GifClickListener(GifCard gifCard) {
    card = gifCard;
  }

  /**
   * A tap starts loading the same way becoming visible does, and only from idle.
   */
  @Override
  public final void onClick(View view) {
    // start loading the GIF
    card.onVisible();
  }
}
