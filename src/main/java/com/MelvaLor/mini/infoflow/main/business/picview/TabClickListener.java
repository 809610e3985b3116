/*
 * Share-menu item listener that turns a click on an item tagged with a ShareItemConfig into
 * panel.onAction(config.type, null). It does so only while the panel's current tab view is a
 * PicViewPanel2. The byte constructor ignores its argument and only delegates to the private one.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.source.share.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.source.share.ShareItemConfig;

final class TabClickListener implements ItemClickListener {

  final PicViewPanel panel;

  private TabClickListener(PicViewPanel panel) {
    super();
    this.panel = panel;
  }

  TabClickListener(PicViewPanel panel, byte unused) {
    this(panel);
  }

  @Override
  public void onItemClick(View view) {
    if (view.getTag() != null
        && view.getTag() instanceof ShareItemConfig) {
      final ShareItemConfig config = (ShareItemConfig) view.getTag();
      if (panel.getCurrentTabView() instanceof PicViewPanel2) {
        panel.onAction(config.type, null);
      }
    }
  }
}
