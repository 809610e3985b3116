/*
 * Gallery controller that opens a single-image viewer when a MSG_PIC_OVERLAY message arrives, and
 * resets the status bar on entry-change event 13. The message's Bundle supplies "TITLE" and
 * "IMAGE_URL". From these it builds a one-entry list, gives it to a new SinglePicViewPanel, themes
 * the status bar black and pushes the panel onto the window stack. Event 13 clears the immersive
 * style and sets the status bar back to the theme's colour.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.immersive.StatusBarHelper;
import com.MelvaLor.mini.feature.immersive.ImmersiveManager;
import com.MelvaLor.mini.feature.immersive.StatusBarView;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.GalleryController;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.ImageEntry;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SourceImageInfo extends GalleryController {

  @Override
  public void onMessage(int source, Message msg) {
    super.onMessage(source, msg);

    // Other messages, or a message whose obj is not a Bundle, are left to the superclass alone.
    if (msg.what == MessageIds.MSG_PIC_OVERLAY
        && msg.obj instanceof Bundle) {
      Bundle b = (Bundle) msg.obj;
      String title = b.getString("TITLE");
      String url = b.getString("IMAGE_URL");
      // Without an image URL no viewer is opened.
      if (StringUtils.isEmpty(url)) {
        return;
      }
      ImageEntry entry = new ImageEntry();
      // The title goes into thumbnailUrl because SinglePicViewPanel.updateTitle reads its title
      // text from there.
      entry.thumbnailUrl = title;
      entry.url = url;
      List<ImageEntry> images = new ArrayList<ImageEntry>();
      images.add(entry);
      SinglePicViewPanel pvPanel = new SinglePicViewPanel(context,
          environment.getDispatcher(), this);
      pvPanel.setData(images);
      pvPanel.setTitle(title);
      // setCurrentItem(0, false) jumps to the first page without a scroll animation before the
      // title is refreshed.
      if (pvPanel.adapter != null && pvPanel.adapter.getCount() > 0) {
        pvPanel.viewPager.setCurrentItem(0, false);
        pvPanel.updateTitle();
      }

      // The panel's own status bar view is coloured only where immersive mode is supported; the
      // manager colour below is set either way.
      if (ImmersiveManager.getInstance().isSupported()) {
        int color = Color.BLACK;
        ImmersiveManager.getInstance();
        StatusBarHelper.applyStyle(context);
        if (pvPanel.getStatusBarView() instanceof StatusBarView) {
          StatusBarView sb = (StatusBarView) pvPanel.getStatusBarView();
          sb.setColor(color);
        }
      }

      int color = Color.BLACK;
      ImmersiveManager.getInstance().setColor(context, color);
      getWindowStack().push(pvPanel, true);
    }
  }

  @Override
  public void onEntryChanged(HistoryEntry entry, byte event) {
    super.onEntryChanged(entry, event);

    // Event 13 undoes what onMessage applied: the immersive style is cleared if supported, and the
    // colour goes back to the theme's "status_bar_color".
    if (event == 13) {
      if (ImmersiveManager.getInstance().isSupported()) {
        ImmersiveManager.getInstance();
        StatusBarHelper.clearStyle(context);
      }
      ImmersiveManager.getInstance()
          .setColor(context,
              ThemeDrawables.colorByName("status_bar_color"));
    }
  }

}
