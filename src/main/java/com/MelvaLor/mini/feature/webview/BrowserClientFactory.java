/*
 * Builds the WebView chrome client and view client for one browser page. Both get the same
 * context, host, page, windowList and windowStack, so they act on shared state. The page's WebView
 * goes to the ClientFactory base.
 */
package com.MelvaLor.mini.feature.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.feature.webclient.UrlLoader;

public final class BrowserClientFactory extends ClientFactory {
    private Context context;
    private UrlLoader host;
    private StatCounter windowList;
    private HistoryStack windowStack;
    private BrowserPage window;

    public BrowserClientFactory(Context context, UrlLoader browserView, BrowserPage window, StatCounter windowList, HistoryStack windowStack) {
        super(window.getWebView());
        this.host = browserView;
        this.window = window;
        this.context = context;
        this.windowList = windowList;
        this.windowStack = windowStack;
    }

    @Override
    public final WebChromeClient createWebChromeClient() {
        // A new client is built on each call.
        return new BrowserChromeClient(this.context, this.host, this.window, this.windowList, this.windowStack);
    }

    @Override
    public final WebViewClient createWebViewClient() {
        // The view client gets the same five arguments as the chrome client.
        return new JsBridgeWebViewClient(this.context, this.host, this.window, this.windowList, this.windowStack);
    }
}
