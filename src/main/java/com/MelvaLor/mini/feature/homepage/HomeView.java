/*
 * Home page view contract: the section views, the content view and the home scroll maximum.
 */
package com.MelvaLor.mini.feature.homepage;

import com.MelvaLor.mini.base.mvp.BaseView;

public interface HomeView extends BaseView, HomeSectionsView {
    HomeContentView getContentView();

    int getScrollMax();
}
