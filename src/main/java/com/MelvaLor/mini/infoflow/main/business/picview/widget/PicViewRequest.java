/*
 * Bundles a context, an ArticleChangeListener and an ImageGroup. pageData stays null until code in
 * this package assigns it.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;

public final class PicViewRequest {
    final Context context;
    ImageGroup pageData;
    ArticleChangeListener callback;

    PicViewRequest(Context paramContext, ArticleChangeListener paramArticleChangeListener) {
        this.context = paramContext;
        this.callback = paramArticleChangeListener;
    }
}
