/*
 * Creates a new BrowserView for the given context on each call.
 */
package com.MelvaLor.mini.feature.webview;

import android.content.Context;

public final class WebViewFactory {

    public static BrowserView create(Context context) {
        return new BrowserView(context);
    }
}
