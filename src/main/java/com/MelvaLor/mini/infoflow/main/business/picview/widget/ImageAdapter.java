package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.d.a.a.a_2;
import com.d.a.a.b.b;

import java.util.List;

/**
 * The page after an article's pictures: its related picture articles in a grid (two columns,
 * three rows), each a cover with its title. A tap on one opens its pictures
 * (ArticleChangeListener.onArticleChanged, through ItemClickListener).
 */
public final class ImageAdapter extends FrameLayout {
    final ArticleChangeListener listener;
    private final FlowLayout grid;

    public ImageAdapter(Context context, ArticleChangeListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFF000000);
        grid = new FlowLayout(context);
        // Two by three gives six cells, matching the cap in setArticles.
        grid.setColumnNum(2);
        grid.setLineNum(3);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(grid, lp);
    }

    /** Shows the group's articles (the first six). */
    public void setArticles(ImageGroup group) {
        // Cleared first so repeated calls replace the cells; a null group leaves the page empty.
        grid.removeAllViews();
        if (group == null) {
            return;
        }
        List<Article> articles = group.images;
        // More than six articles are left out; an empty list leaves the grid empty.
        for (int i = 0; i < articles.size() && i < 6; i++) {
            Article article = articles.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
            // Height 0 with weight 1: the cover takes what the title leaves of the cell.
            item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            // Null data or no media leaves the gray background as the cover.
            Thumbnail thumbnail = article.getData() != null ? Article.firstMedia(article.getData()) : null;
            if (thumbnail != null && a_2.a().b()) {
                a_2.a().a(thumbnail.url, thumbnail.url, new b(cover), null, null, null);
            }
            TextView title = new TextView(getContext());
            // Null data shows an empty title.
            title.setText(article.getData() != null ? article.getData().title : "");
            title.setTextColor(ThemeDrawables.colorByName("constant_white"));
            title.setMaxLines(2);
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The click handler gets only the view; the tag ties it to its article.
            item.setTag(article);
            item.setOnClickListener(new ItemClickListener(this));
            grid.addView(item);
        }
    }

    /** Drops the covers (the page left the pager). */
    public void release() {
        grid.removeAllViews();
    }
}
