package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.LoadListener;

import java.util.List;

/**
 * Receives an article's related articles: they are kept under key ("channel|article") and, when
 * the gallery of that article is the current window, shown on its last page.
 */
final class RelatedArticlesCallback implements LoadListener {
    /**
     * Set once in the constructor; the key ends in "|" plus the article id, which onLoaded matches
     * against the gallery on screen.
     */
    final PicCommentPresenter presenter;
    final String key;

    RelatedArticlesCallback(PicCommentPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onLoaded(List<Article> articles) {
        // A null or empty answer changes nothing: no group is cached and the last page keeps what
        // it had.
        if (articles == null || articles.isEmpty()) {
            return;
        }
        ImageGroup group = new ImageGroup();
        group.key = key;
        for (Article article : articles) {
            // Null entries are dropped, so the group may hold fewer articles than the answer.
            if (article != null) {
                group.images.add(article);
            }
        }
        // Cached before the check below, so the group is kept even when another gallery is on
        // screen.
        presenter.cache.cache.put(key, group);
        ArticleGalleryPage page = presenter.getCurrentArticleView();
        // The bar before the id keeps article 12 from matching a key ending in "112".
        if (page != null && page.getArticle() != null && key.endsWith("|" + page.getArticle().getId())) {
            page.getAdapter().setRelatedArticles(group);
        }
    }

    @Override
    public void onFailed() {
    }
}
