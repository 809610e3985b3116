/*
 * Runnable that shows an HTTP authentication dialog for one request. It captures the auth handler,
 * URL and realm at construction so the dialog can be raised later. The confirm and cancel
 * listeners both get the same window host and handler, so each can act on that handler.
 */
package com.MelvaLor.mini.feature.webview;

import android.webkit.HttpAuthHandler;

import com.MelvaLor.mini.feature.webclient.HttpAuthCancelListener;
import com.MelvaLor.mini.feature.webclient.HttpAuthConfirmListener;
import com.MelvaLor.mini.feature.webclient.WindowHost;
import com.MelvaLor.mini.feature.webclient.dialog.HttpAuthDialog;

final class HttpAuthPromptTask implements Runnable {

     final JsBridgeWebViewClient outer;
     final HttpAuthHandler handler;
     final String url;
     final String realm;

    HttpAuthPromptTask(JsBridgeWebViewClient jsBridgeWebViewClient, HttpAuthHandler httpAuthHandler, String str, String str2) {
        super();
        this.outer = jsBridgeWebViewClient;
        this.handler = httpAuthHandler;
        this.url = str;
        this.realm = str2;
    }

    @Override
    public final void run() {
        // The outer client's urlLoader must have a window host when this runs, since its context
        // is read right away.
        WindowHost windowHost = this.outer.urlLoader.getWindowHost();
        HttpAuthHandler handler = this.handler;
        String url = this.url;
        String realm = this.realm;
        HttpAuthDialog dialog = new  HttpAuthDialog(windowHost.context, handler, url, realm);
        dialog.addListener(new HttpAuthConfirmListener(windowHost, handler));
        dialog.addListener(new HttpAuthCancelListener(windowHost, handler));
        dialog.show();
    }
}
