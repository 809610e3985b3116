/*
 * On each change of the visible range, calls onShow on the first visible GifVisibilityListener
 * card if automatic loading is allowed, and calls onHide on every such card outside the range;
 * other visible ones get neither call.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.channel.exposure.ExposureListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import java.util.List;

public final class VisibleRangeListener implements ExposureListener {

  VisibleRangeListener(byte unused) {
    this();
  }

  private VisibleRangeListener() {
  }

  @Override
  public final void onVisibleItemsChanged(List<BaseCardView> cardViews, int first, int last) {
    if(cardViews != null && (first >= 0 && last <= cardViews.size())) {
      boolean autoShown = false;
      for(int idx = 0; idx < cardViews.size(); idx++) {
        BaseCardView cardView = cardViews.get(idx);
        boolean isListener = cardView instanceof GifVisibilityListener;
        if(isListener) {
          // Both bounds count as visible: with GIF cards at 0, 2 and 3 and a range of 1 to 2,
          // cards 0 and 3 are hidden and card 2 is shown.
          boolean isShow = (idx >= first) && (idx <= last);
          if(isShow) {
            if(!autoShown) {
              // Set even when auto-load is off, so no later visible card gets onShow.
              autoShown = true;
              if(SystemUtil.isAutoLoadAllowed() && (cardView instanceof GifVisibilityListener)) {
                ((GifVisibilityListener)cardView).onShow();
              }
            }
          } else {
            if (cardView instanceof GifVisibilityListener) {
              ((GifVisibilityListener)cardView).onHide();
            }
          }
        }
      }
    }
  }
}
