package com.MelvaLor.mini.feature.webclient;

import android.webkit.WebView;

import com.MelvaLor.mini.base.host.view.ViewCallback;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.webclient.toolbar.ToolBarCallback;
import com.MelvaLor.mini.infoflow.data.model.ArticleInfo;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuAdapter;

/**
 * What a browser window tells its presenter, which is also the callback of the window, of its
 * bars and of its context menu.
 */
public interface Presenter extends BasePresenter, ViewCallback, ToolBarCallback {
    void onUrlChanged(String displayUrl, String url);

    void onHomePageShown();

    void onWebPageShown();

    void backToCaller(BrowserWindow window);

    /**
     * The adapter is filled from the hit test of the pressed spot.
     */
    void fillContextMenu(WebView.HitTestResult hitTest, ContextMenuAdapter adapter);

    void onNavigationInfo(String title, String url, ArticleInfo info);

    <T> T query(String key, String arg);
}
