package com.MelvaLor.mini.feature.webview;

/**
 * What owns the WebView that a ClientFactory makes clients for.
 */
public interface WebViewOwner {
}
