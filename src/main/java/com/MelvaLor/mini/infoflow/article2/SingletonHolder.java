/*
 * Exposes a single ArticleRepository created at class initialization; every getInstance call
 * returns that same object.
 */
package com.MelvaLor.mini.infoflow.article2;

/**
 * 单例持有者
 */
public final class SingletonHolder {
    private static final ArticleRepository instance = new ArticleRepository();

    public static ArticleRepository getInstance() {
        return instance;
    }
}
