/*
 * Picture panel that shows a given list of images, with the title bar shown on construction and
 * the toolbar hidden once data arrives. setData builds a new pager adapter, attaches it, and fills
 * the title from the first entry. showBars and hideBars toggle the two title bars and can animate
 * them. Clicks go to the entry visitor as event 305, actions go to the host as event 203, and page
 * 1 opens menu item 203 and reports a statistic.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.ImageEntry;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.PicPagerAdapter;
import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;
import com.MelvaLor.mini.infoflow.main.source.share.MenuItems;
import com.uc.common.util.text.StringUtils;

import java.util.List;

public final class SinglePicViewPanel extends PicViewPanel {

  private List<ImageEntry> images;

  public SinglePicViewPanel(Context ctx, InfoFlowPanel host,
      EntryVisitor entryVisitor) {
    super(ctx, host, entryVisitor, null);
    initToolbar();
    showTitleBar();
  }

  @Override
  public void onMenuCreated(CommentMenuView menu) {
    if (menu != null) {
      menu.setMenuList(MenuItems.createMenuItems(1));
    }
  }

  public void setData(List<ImageEntry> imgs) {
    images = imgs;
    // A new adapter replaces the old one on every call; if viewPager is null, the adapter is kept
    // but not attached.
    adapter = new PicPagerAdapter(getContext(), this, null);
    adapter.setItems(imgs);
    if (viewPager != null) {
      viewPager.setAdapter(adapter);
    }
    updateTitle();
    setupTextContainer(true);
    if (toolbar != null) {
      toolbar.setVisibility(GONE);
    }
  }

  @Override
  public void hideBars(boolean anim) {
    super.hideBars();

    // titleBar3 is always hidden here, but showBars shows it again only for more than one image,
    // so with one image it stays hidden.
    titleBar3.setVisibility(GONE);

    if (anim) {
      titleBar3.startAnimation(
          loadAnimation(R.anim.a2, /* fadeIn */false));
      getTitleBar().startAnimation(
          loadAnimation(R.anim.a4, /* fadeIn */false));
    }
  }

  @Override
  public void showBars(boolean anim) {
    if (adapter != null && adapter.getCount() > 1) {
      titleBar3.setVisibility(VISIBLE);
    }
    showTitleBar();

    if (anim) {
      titleBar3.startAnimation(
          loadAnimation(R.anim.a0, /* fadeIn */true));
      getTitleBar().startAnimation(
          loadAnimation(R.anim.a1, /* fadeIn */true));
    }
  }

  @Override
  public void onViewClicked(View view) {
    super.onViewClicked(view);

    // After the superclass handles the click, event 305 goes to the entry visitor with no payload.
    eventListener.onEntry(
        305, null, null);
  }

  @Override
  public void onAction(String action, Object data) {
    super.onAction(action, data);

    host.sendEvent(203);
  }

  void updateTitle() {
    if (adapter != null) {
      // The title always comes from item 0's thumbnailUrl, whatever page is showing.
      // SourceImageInfo stores the caption in that field. It falls back to an empty string when
      // the entry is null or that field is empty.
      final ImageEntry entry = adapter.getItem(0);
      getTitleBar().setTitleBarStyle(1);
      updatePageInfo(
          entry != null && StringUtils.isNotEmpty(entry.thumbnailUrl)
              ? entry.thumbnailUrl : "", 0);
    }
  }

  @Override
  public void onPageChanged(int position) {
    // Only position 1 acts, and only while the current tab view is a PicViewPanel2.
    switch (position) {
      case 1: {
        if (getCurrentTabView() instanceof PicViewPanel2) {
          showMenuItem(203);

          InfoflowStatistics.getInstance();
          InfoflowStatistics.reportArticleFunction(1, 9);
        }
        break;
      }
      default: {
        break;
      }
    }
  }
}
