/*
 * Turns a click into an index-change call on the panel's listener, passing the panel's tabIndex;
 * ignored when no listener is set.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.View;

final class ClickListener implements View.OnClickListener {
  final PicViewPanel2 panel;

  ClickListener(PicViewPanel2 panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    if (panel.clickListener != null) {
      panel.clickListener.onIndexChanged(panel.tabIndex);
    }
  }
}
