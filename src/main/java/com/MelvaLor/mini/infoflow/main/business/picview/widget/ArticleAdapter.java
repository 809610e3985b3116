package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;

/**
 * An article's picture pager: its pictures, then (once setRelatedArticles gave some) one page of
 * related picture articles.
 */
public final class ArticleAdapter extends PicPagerAdapter {

    public ArticleAdapter(Context context, PicViewPanel panel, PicViewDataListener listener) {
        super(context, panel, listener);
    }

    /** The related articles for the last page; an empty or null group leaves no such page. */
    public void setRelatedArticles(ImageGroup group) {
        // Kept in pageInfo so getCount and isPageAt see it; notifyDataChanged makes the pager
        // count again.
        pageInfo.group = group;
        notifyDataChanged();
    }

    private boolean hasRelated() {
        return pageInfo.group != null && !pageInfo.group.images.isEmpty();
    }

    @Override
    public int getCount() {
        // Example: 8 pictures with related articles give 9 pages, the related one at index 8.
        return super.getCount() + (hasRelated() ? 1 : 0);
    }

    @Override
    public boolean isArticlePage(int index) {
        return hasRelated() && index == items.size();
    }

    @Override
    protected View createSpecialPage(int position) {
        if (!isArticlePage(position)) {
            return null;
        }
        // A new grid for each instantiation; destroyItem releases it.
        ImageAdapter page = new ImageAdapter(context, listener);
        page.setArticles(pageInfo.group);
        return page;
    }
}
