package com.MelvaLor.mini.feature.webclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The browser's side of its windows' web views: where dialogs show, which window a popup opens
 * in, and what happens to urls, errors, finished pages and file choosers.
 */
public interface UrlLoader {
    /**
     * Where the dialogs of the windows' pages open.
     */
    WindowHost getWindowHost();

    /** The window a popup of the given page opens in, or null to refuse it. */
    BrowserWindow findWindow(BrowserPage opener);

    /** True when the url was taken over and the web view must not load it. */
    boolean handleUrl(BrowserPage page, WebView view, String url);

    /**
     * errorCode and failingUrl come from the web view of the given page.
     */
    void onReceivedError(BrowserPage page, WebView view, int errorCode, String failingUrl);

    void onPageFinished(BrowserPage page, WebView view, String url);

    boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);
}
