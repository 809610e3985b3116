package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPager;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;

/**
 * The plain gallery of an article's pictures (open flags 1 and 4): no toolbar, the title bar and
 * page count only; the picture the user tapped in the feed (setIndex) is shown first.
 */
public final class SimpleGalleryPage extends PicViewPanel {
    public Article article;
    public int flag;
    /** The pager (PicViewPanel.viewPager). */
    public TabPager pager;
    /** Where the tapped picture lay on screen, for the opening transition. */
    public ImageRegion sourceRegion;

    public SimpleGalleryPage(Context context, InfoFlowPanel panel, EntryVisitor visitor, WindowCallback callback) {
        super(context, panel, visitor, callback);
        // The super constructor has built viewPager by now; pager is the same object under this
        // class's name.
        pager = viewPager;
        initToolbar();
        // Hidden rather than removed, so the toolbar still exists but never shows in this gallery.
        if (toolbar != null) {
            toolbar.setVisibility(GONE);
        }
        setupTextContainer(true);
    }

    public void setBarsVisible(boolean visible) {
        if (visible) {
            showBars(false);
        } else {
            hideBars(false);
        }
    }

    @Override
    public void showBars(boolean animated) {
        showTitleBar();
        // The page count bar shows only when there is more than one picture; with one it stays as
        // it was.
        if (adapter != null && adapter.getCount() > 1) {
            titleBar3.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideBars(boolean animated) {
        // Both bars go, whatever the picture count.
        super.hideBars();
        titleBar3.setVisibility(GONE);
    }

    /** Shows the current picture's text and page count. */
    public void refresh() {
        // A negative index, such as before any page is current, is read as the first picture.
        int index = getCurTabIndex() < 0 ? 0 : getCurTabIndex();
        ImageEntry entry = adapter != null ? adapter.getItem(index) : null;
        if (entry != null) {
            getTitleBar().setTitleBarStyle(1);
            // A missing thumbnailUrl is passed as an empty string, never as null.
            updatePageInfo(entry.thumbnailUrl != null ? entry.thumbnailUrl : "", index);
        }
    }

    public void setSelection(int index) {
        setIndex(index);
    }

    /** Shows picture index (out of range is ignored). */
    public void setIndex(int index) {
        // An index outside 0 to getCount() - 1, or a call before the pager or adapter exists, does
        // nothing, and the text is not refreshed.
        if (pager != null && adapter != null && index >= 0 && index < adapter.getCount()) {
            pager.setCurrentItem(index, false);
            refresh();
        }
    }

    public void setSourceImageInfo(ImageRegion region) {
        sourceRegion = region;
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        super.onPageScrolled(position, offset);
        // Refreshed on every scroll callback, so the text and page count follow the swipe.
        refresh();
    }
}
