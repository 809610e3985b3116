package com.MelvaLor.mini.feature.webclient;

import android.webkit.HttpAuthHandler;

import com.MelvaLor.mini.ui.dialog.ActionListener;

/**
 * The HTTP authentication dialog closed without OK: the request is cancelled.
 */
public final class HttpAuthCancelListener implements ActionListener {
    final WindowHost windowHost;
    final HttpAuthHandler handler;

    public HttpAuthCancelListener(WindowHost windowHost, HttpAuthHandler handler) {
        this.windowHost = windowHost;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        // Only cancel answers the handler here; the OK path belongs to HttpAuthConfirmListener.
        handler.cancel();
    }

    @Override
    public void onConfirm(String url, String account, String passwd) {
    }
}
