/*
 * Listener for picture-view data that also acts as a WindowCallback and an ArticleChangeListener.
 * It is told when an image is loaded with its article and bitmap, when an ImageGroup is ready, and
 * when the load for an article finishes, along with a boolean.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;

public interface PicViewDataListener extends WindowCallback, ArticleChangeListener {
    public abstract void onLoaded(Article paramArticle, ImageEntry paramImageEntry, Bitmap paramBitmap);

    public abstract void onListReady(ImageGroup paramImageGroup);

    public abstract void onLoadFinished(Article paramArticle, boolean paramBoolean);
}
