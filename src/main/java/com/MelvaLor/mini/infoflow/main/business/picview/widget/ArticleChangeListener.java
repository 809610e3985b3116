/*
 * Callback interface with one method that receives an Article.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import com.MelvaLor.mini.infoflow.article.Article;

public interface ArticleChangeListener
{
    void onArticleChanged(Article article);
}
