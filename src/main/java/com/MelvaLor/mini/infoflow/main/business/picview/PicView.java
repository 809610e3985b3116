/*
 * Swipe controller for the picture panel that fades the view as the panel is scrolled vertically.
 * Each scroll change turns the vertical offset into a dim alpha and switches the panel and its
 * base layer between black and transparent backgrounds. drawShadow then paints a black layer with
 * that alpha over the shadow area.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.base.host.view.SwipeController;

final class PicView extends SwipeController {

  private float dimAlpha = 0.0f;
  final PicViewPanel panel;

  PicView(PicViewPanel panel, View parent) {
    super(parent);
    this.panel = panel;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    final int yOffset = Math.abs(panel.getScrollY());
    // The height check keeps the division from running before layout; at offset 0 the backgrounds
    // go back to opaque black.
    if (yOffset > 0 && panel.getMeasuredHeight() > 0) {
      // Up and down scrolls count the same; for example, offset 200 on a 1000 px panel gives
      // dimAlpha 0.8.
      dimAlpha = 1.0f - (yOffset * 1.0f / panel.getMeasuredHeight());
      panel.setBackgroundColor(Color.TRANSPARENT);
      panel.getBaseLayer().setBackgroundColor(Color.TRANSPARENT);
    } else {
      dimAlpha = 0.0f;
      panel.setBackgroundColor(Color.BLACK);
      panel.getBaseLayer().setBackgroundColor(Color.BLACK);
    }
  }

  @Override
  public void drawShadow(Canvas c, Rect rect) {
    super.drawShadow(c, rect);
    final int yOffset = Math.abs(panel.getScrollY());
    c.save();
    c.translate(0, -yOffset);

    // The window below is drawn by the swipe controller itself; the dim goes over it.
    c.drawColor(Color.argb((int)(255.0f * dimAlpha), 0, 0, 0));

    c.restore();
  }
}
