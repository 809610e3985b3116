package com.MelvaLor.mini.feature.browser;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.feature.webclient.WindowHost;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;

/**
 * The answer to the certificate warning: continue loads the page anyway, cancel stops it.
 */
public final class SslDialogHandler implements DialogClickInterceptor {
    final WindowHost windowHost;
    final SslErrorHandler handler;
    final WebView webView;
    final BrowserPage page;

    public SslDialogHandler(WindowHost windowHost, SslErrorHandler handler, WebView webView, BrowserPage page) {
        this.windowHost = windowHost;
        this.handler = handler;
        this.webView = webView;
        this.page = page;
    }

    @Override
    public boolean onInterceptClick(DialogBuilder dialog, int clickedId) {
        // ID_TITLE is the continue answer and ID_BUTTON_NEUTRAL the cancel. Any other id calls
        // neither proceed nor cancel.
        if (clickedId == DialogBuilder.ID_TITLE) {
            handler.proceed();
        } else if (clickedId == DialogBuilder.ID_BUTTON_NEUTRAL) {
            handler.cancel();
        }
        return false;
    }
}
