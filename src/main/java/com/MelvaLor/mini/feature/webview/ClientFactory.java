package com.MelvaLor.mini.feature.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Creates WebViewClients and WebChromeClients to be used with a WebView.
 */
public abstract class ClientFactory {

    /**
     * The owner is kept for subclasses but is never read by this base class.
     */
    private WebViewOwner owner;

    public ClientFactory(WebViewOwner owner) {
        this.owner = owner;
    }

    /**
     * Creates a {@link WebViewClient} to be used with the WebView.
     */
    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    /**
     * Creates a WebChromeClient to be used with the Android WebView.
     */
    public WebChromeClient createWebChromeClient() {
        return new WebChromeClient();
    }
}
