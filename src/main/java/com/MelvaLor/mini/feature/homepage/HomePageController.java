package com.MelvaLor.mini.feature.homepage;

import android.content.Context;

/**
 * Builds one home page, its view and its presenter.
 */
public final class HomePageController {
    final HomePageManager manager;
    final HomeLayout view;
    final HomePagePresenter presenter;

    public HomePageController(HomePageManager manager, Context context) {
        this.manager = manager;
        this.view = new HomeLayout(context);
        // manager.windowManager is read here, so it must be set before any page is built; the view
        // gets the presenter right after.
        this.presenter = new HomePagePresenter(view, manager.windowManager);
        view.setPresenter(presenter);
    }

    public HomeLayout getView() {
        return view;
    }

    public HomePagePresenter getPresenter() {
        return presenter;
    }

    void onShow() {
        presenter.onResume();
    }
}
