package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPagerAdapter;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture pager's adapter: one PicViewPanel2 per ImageEntry, its picture loaded through
 * ImageLoader when the page is made and the next one preloaded. Subclasses may add pages after
 * the pictures (isSpecialPage / isArticlePage, e.g. ArticleAdapter's related-articles page).
 */
public class PicPagerAdapter extends TabPagerAdapter {
    protected final Context context;
    protected final PicViewPanel panel;
    protected final PicViewDataListener listener;
    protected final ImageLoader loader;
    protected List<ImageEntry> items = new ArrayList<>();
    /** The related articles shown after the pictures (empty group when there are none). */
    public final PageInfo pageInfo = new PageInfo();

    /** The pages that follow the pictures. */
    public static final class PageInfo {
        public ImageGroup group;
    }

    public PicPagerAdapter(Context context, PicViewPanel panel, PicViewDataListener listener) {
        this.context = context;
        this.panel = panel;
        this.listener = listener;
        this.loader = new ImageLoader(context, panel);
        // The loader reads the same list object; setItems must reassign it whenever items is
        // replaced.
        this.loader.entries = items;
    }

    public void setItems(List<ImageEntry> entries) {
        // Copied, so later changes to the caller's list do not reach the pager; null gives an
        // empty list.
        items = entries != null ? new ArrayList<>(entries) : new ArrayList<ImageEntry>();
        loader.entries = items;
    }

    /** SimpleGalleryPage's name for setItems. */
    public final void setList(List<ImageEntry> entries) {
        setItems(entries);
    }

    public final void notifyDataChanged() {
        notifyChanged();
    }

    public final List<ImageEntry> getItems() {
        return items;
    }

    /** The picture at index, or null past the pictures. */
    public final ImageEntry getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** As getItem, but null for a special page. */
    public final ImageEntry getEntry(int index) {
        return isSpecialPage(index) ? null : getItem(index);
    }

    /** A page that is not a picture. */
    public boolean isSpecialPage(int index) {
        // Past the pictures; getCount decides whether any such page exists.
        return index >= items.size();
    }

    /** The related-articles page. */
    public boolean isArticlePage(int index) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (isSpecialPage(position)) {
            page = createSpecialPage(position);
        } else {
            PicViewPanel2 picture = new PicViewPanel2(context, panel);
            // isPageAt reads this index back to keep or drop the page.
            picture.setTabIndex(position);
            picture.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the picture shows or hides the bars.
                    panel.onEntry(292, null, null);
                }
            });
            // Safe here: a non-special position is below items.size().
            ImageEntry entry = items.get(position);
            picture.setClickListener(new PicItemListener(loader, picture));
            loader.loadImage(loader.displayOptions, entry.url, picture, position);
            // The next picture is requested now, so paging forward finds it already loading.
            loader.preload(position + 1);
            page = picture;
        }
        // A subclass may return null; it is then not added, and null is returned.
        if (page != null) {
            container.addView(page);
        }
        return page;
    }

    /** The page after the pictures; none by default. */
    protected View createSpecialPage(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removed from the container first, then its content is freed according to the page type.
        if (obj instanceof View) {
            container.removeView((View) obj);
        }
        if (obj instanceof PicViewPanel2) {
            ((PicViewPanel2) obj).clearImage();
        } else if (obj instanceof ImageAdapter) {
            ((ImageAdapter) obj).release();
        }
    }

    /** A page stays while it still shows the picture it was made for. */
    @Override
    public boolean isPageAt(Object obj, int first, int second) {
        // A picture page stays only inside first..second and below items.size(), which drops pages
        // left over after items shrank.
        if (obj instanceof PicViewPanel2) {
            int index = ((PicViewPanel2) obj).getTabIndex();
            return index >= first && index <= second && index < items.size();
        }
        // The related page stays only while first is already past the pictures.
        return obj instanceof ImageAdapter && isSpecialPage(first);
    }
}
