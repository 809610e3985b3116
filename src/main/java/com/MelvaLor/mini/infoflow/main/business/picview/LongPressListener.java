/*
 * Handles a long press on the zoomable image in two independent steps: it first calls the
 * long-click listener with the inner image view, then, if an entry visitor is set, sends it event
 * 293 with the touch position and the current data in a pooled bundle.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class LongPressListener extends
    GestureDetector.SimpleOnGestureListener {

  final ZoomImageView zoomView;

  LongPressListener(ZoomImageView zoomView) {
    super();
    this.zoomView = zoomView;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (zoomView.longClickListener != null) {
      zoomView.longClickListener.onLongClick(
          zoomView.getImageView());
    }
    if (zoomView.entryVisitor != null) {
      final PooledBundle b =
          PooledBundle.obtain();
      // Touch coordinates are relative to the view that got the event and are truncated to whole
      // pixels.
      b.put(EventKeys.POS_X, Integer.valueOf((int) e.getX()));
      b.put(EventKeys.POS_Y, Integer.valueOf((int) e.getY()));
      b.put(EventKeys.DATA,
          zoomView.dataHolder.get());
      zoomView.entryVisitor.onEntry(
          293, b, null);
      // The bundle goes back to its pool only after onEntry has returned.
      b.recycle();
    }
  }
}
