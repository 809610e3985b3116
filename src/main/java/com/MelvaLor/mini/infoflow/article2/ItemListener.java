/*
 * Callback interface that receives one article once it has finished loading.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Article;

/**
 * 单项加载监听器
 */
public interface ItemListener {
    void onItemLoaded(Article article);
}
