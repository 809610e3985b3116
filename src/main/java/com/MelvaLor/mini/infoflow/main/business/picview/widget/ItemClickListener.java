/*
 * Forwards a click to the adapter's listener, passing the clicked view's tag as the Article. A tag
 * of any other type makes the cast throw.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;

final class ItemClickListener implements View.OnClickListener {
    final ImageAdapter adapter;

    ItemClickListener(ImageAdapter paramImageAdapter) {
        this.adapter = paramImageAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        this.adapter.listener.onArticleChanged((Article) paramView.getTag());
    }
}
