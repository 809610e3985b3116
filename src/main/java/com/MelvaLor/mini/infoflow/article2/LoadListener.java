/*
 * Callback interface that reports either the loaded article list or a failure.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Article;

import java.util.List;

/**
 * 加载完成监听器
 */
public interface LoadListener {
    void onLoaded(List<Article> articles);

    void onFailed();
}
