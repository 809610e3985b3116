package com.MelvaLor.mini.feature.webclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.mvp.BaseView;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressBar;
import com.MelvaLor.mini.feature.webclient.toolbar.ToolBarCallback;
import com.MelvaLor.mini.feature.webclient.toolbar.WebToolBar;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ItemActionHost;
import com.uc.jssdk.JsApiManager;

import java.util.HashMap;

/**
 * A browser window: a window of the window stack that shows either its home page layer or its
 * web page layer. The web view clients report page events here; BrowserWindow does the work.
 */
public abstract class BrowserPage extends HistoryEntry implements BaseView {
    /** The status bar strip of an immersive window, when there is one. */
    protected View statusBarView;
    /**
     * Static, so it is shared by all windows and set only once per process.
     */
    private static boolean initialized;
    private boolean shown;
    /**
     * Data per page url. Nothing here removes entries, so they last as long as the window.
     */
    private final HashMap<String, HashMap<String, Object>> pageData = new HashMap<>();

    public BrowserPage(Context context) {
        super(context);
    }

    @Override
    protected final void onStateChanged(byte state) {
        // Final, so subclasses hook handleWindowEvent instead. Overrides should call super to keep
        // isFirstShow right.
        handleWindowEvent(state);
    }

    /** Window events of the stack (see HistoryEntry): 1 and 2 shown, 3 covered, 8 and 11 stack shown and hidden, 13 removed. */
    protected void handleWindowEvent(byte event) {
        // Once set, shown is never reset.
        if (event == 1 || event == 2) {
            shown = true;
        }
    }

    /** What the window was told about the page at url (key "infoflow_info": its ArticleInfo), or null. */
    public final Object getPageData(String url, String key) {
        HashMap<String, Object> data = pageData.get(url);
        return data == null ? null : data.get(key);
    }

    protected final void putPageData(String url, String key, Object value) {
        HashMap<String, Object> data = pageData.get(url);
        // The inner map is made on the first put for a url.
        if (data == null) {
            data = new HashMap<>();
            pageData.put(url, data);
        }
        data.put(key, value);
    }

    /** True until the window has been shown once. */
    protected final boolean isFirstShow() {
        return !shown;
    }

    protected final void hideStatusBarView() {
        if (statusBarView != null) {
            statusBarView.setVisibility(GONE);
        }
    }

    /** Whether the browser's first page load in this run has been seen. */
    public final boolean isInitialized() {
        return initialized;
    }

    /** Marks the browser's first page load done; the web view client does its one-time work before. */
    public final void setInitialized() {
        initialized = true;
    }

    /** A click on one of the window's bars (see HomePageView's ids) goes to the window's presenter. */
    public final void onToolBarClick(int buttonId) {
        // Dropped when the window's callbacks are not a ToolBarCallback.
        if (getWindowCallBacks() instanceof ToolBarCallback) {
            ((ToolBarCallback) getWindowCallBacks()).onToolBarClick(buttonId);
        }
    }

    public void onOverrideUrl(String url) {
    }

    public void onLoadStarted() {
        updateNavigationButtons();
    }

    public void onLoadFinished() {
        updateNavigationButtons();
    }

    /** The page at url has finished loading: it becomes the shown address, and the bars follow. */
    public void updateUrl(String url) {
        // The address is set before the finish is reported.
        setPendingUrl(url);
        notifyPageFinished(url);
    }

    public void onHistoryUpdated() {
        updateNavigationButtons();
    }

    public final void injectScript(String script) {
        evaluateJs(script);
    }

    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String historyUrl) {
        // Without a web view nothing is loaded. The encoding is always UTF-8.
        if (getWebView() != null) {
            getWebView().loadDataWithBaseUrl(baseUrl, data, mimeType, "UTF-8", historyUrl);
        }
    }

    public void hideCustomView() {
        // Returns the web view to its normal size after a full-screen view.
        setWebViewFillParent(false);
    }

    public void onPause() {
        if (getWebView() != null && getWebView().webView != null) {
            getWebView().webView.onPause();
        }
    }

    public void onResume() {
        // Pause always applies, but resume is skipped while the home page shows, so a hidden page
        // stays paused.
        if (getWebView() != null && getWebView().webView != null && !isHomePage()) {
            getWebView().webView.onResume();
        }
    }

    public abstract FrameLayout getBusinessLayer();

    public abstract boolean canGoBack();

    public abstract boolean canGoForward();

    public abstract Bitmap getIcon();

    public abstract void setIcon(Bitmap icon);

    public abstract void updateUrlState(String title, String displayUrl, String url);

    public abstract HomePageLayer getHomePageLayer();

    public abstract WebPageLayer getWebPageLayer();

    public abstract boolean isCloseAllJsDialog();

    public abstract void setIsCloseAllJsDialog(boolean close);

    public abstract WebToolBar getWebToolBar();

    public abstract AddressBar getAddressBar();

    public abstract BrowserView getWebView();

    public abstract ItemActionHost getVideoWidget();

    public abstract void evaluateJs(String script);

    public abstract void loadHtmlContent(String baseUrl, String content, String mimeType, String encoding);

    public abstract void clearHistory();

    public abstract int getWebWindowId();

    public abstract void refreshPageInfo();

    public abstract void notifyPageFinished(String url);

    public abstract void goBack();

    public abstract void setShouldBackToCallerActivity(boolean shouldBack);

    public abstract void setPendingUrl(String url);

    public abstract void goForward();

    public abstract void stopLoading();

    public abstract void reloadPage();

    public abstract void setPictureViewerOpened(boolean opened);

    public abstract boolean canReturnToSource();

    public abstract HistoryEntry getSourceWindow();

    public abstract int getSourceWindowIndex();

    public abstract void hideToolBarPopup();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract void onShow();

    public abstract void setWebViewFillParent(boolean fillParent);

    public abstract void onProgressChanged(int percent);

    public abstract void updateNavigationButtons();

    public abstract JsApiManager getJsApiManager();

    public abstract void setReceivedDispatchResponse(HashMap<String, String> response);

    public abstract HashMap<String, String> getReceivedDispatchResponse();

    public abstract String getFocusedNodeLinkUrl();

    public abstract String getFocusedNodeAnchorText();

    public abstract boolean isHomePage();

    public abstract void onDestroy();

    public abstract String getSelection();

    public abstract <T> T callPresenter(String key, String arg);
}
