package com.MelvaLor.mini.feature.webclient;

import android.webkit.HttpAuthHandler;

import com.MelvaLor.mini.ui.dialog.ActionListener;

/**
 * OK in the HTTP authentication dialog: the site gets the account and password.
 */
public final class HttpAuthConfirmListener implements ActionListener {
    final WindowHost windowHost;
    final HttpAuthHandler handler;

    public HttpAuthConfirmListener(WindowHost windowHost, HttpAuthHandler handler) {
        this.windowHost = windowHost;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String url, String account, String passwd) {
        // The url argument is not passed on; the handler gets the account and password as typed,
        // empty strings included.
        handler.proceed(account, passwd);
    }
}
