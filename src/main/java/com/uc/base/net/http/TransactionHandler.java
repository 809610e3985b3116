package com.uc.base.net.http;

import android.os.Looper;
import android.os.Message;

import com.uc.base.net.NetConnectionManager;
import com.uc.base.net.metrics.MetricsRecorder;

import java.util.HashMap;

/**
 * Takes a request's events on the network thread and hands them, through MessageHandler, to the
 * client's observer on its looper. The end of the data is signalled by the connection manager once
 * a response has been read whole, so a read that is resumed does not end the request.
 */
public final class TransactionHandler implements ResponseObserver {
    final RequestContext requestInfo;
    final NetConnectionManager connectionManager;
    private final MessageHandler handler;
    /**
     * Public and may be null; every direct call checks it first.
     */
    public ResponseObserver observer;
    /** Set while a redirect is being followed: the end of the redirect response is not the end. */
    boolean redirectPending;

    TransactionHandler(RequestContext requestInfo, NetConnectionManager connectionManager, Looper looper) {
        this.requestInfo = requestInfo;
        this.connectionManager = connectionManager;
        this.handler = new MessageHandler(this, looper);
    }

    private void post(int what, int arg1, Object obj) {
        // arg2 is always 0; only arg1 and obj carry values.
        handler.sendMessage(Message.obtain(handler, what, arg1, 0, obj));
    }

    @Override
    public void onStatusLine(int major, int minor, int code, String reason) {
        // A map, because a Message carries only two ints and one object.
        HashMap<String, Object> status = new HashMap<String, Object>();
        status.put("major", major);
        status.put("minor", minor);
        status.put("code", code);
        status.put("reason", reason);
        post(130, 0, status);
    }

    @Override
    public void onHeaders(HeaderMap headers) {
        post(100, 0, headers);
    }

    @Override
    public void onData(byte[] data, int length) {
        // Copied because the handler runs later on the looper, and a later write to data would
        // otherwise reach the observer.
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        post(110, length, copy);
    }

    @Override
    public void onError(int code, String message) {
        // String.valueOf turns a null message into the text "null".
        post(150, code, String.valueOf(message));
    }

    @Override
    public void onCanceled() {
        post(160, 0, null);
    }

    /**
     * Metrics go straight to the observer on the calling thread, not through the looper.
     */
    @Override
    public void onMetrics(MetricsRecorder metrics) {
        if (observer != null) {
            observer.onMetrics(metrics);
        }
    }

    /** Called by the connection manager when a response has been read whole. */
    public void endData() {
        post(120, 0, null);
    }

    /**
     * Like onMetrics, this runs on the current thread without posting.
     */
    void fail(int code, String message) {
        if (observer != null) {
            observer.onError(code, message);
        }
    }

    void handleEndData() {
        // Swallows the end of exactly one response per redirect, then clears the flag.
        if (redirectPending) {
            redirectPending = false;
        } else if (observer != null) {
            observer.onDataFinished();
        }
    }
}
