package com.MelvaLor.mini.feature.webclient.toolbar;

import android.content.Context;

/**
 * The web page's tool bar when it stands in the home page layer.
 */
public final class WebPageView extends HomePageView {
    /**
     * Same buttons, ids and tags as HomePageView; nothing is added.
     */
    public WebPageView(Context context) {
        super(context);
    }
}
