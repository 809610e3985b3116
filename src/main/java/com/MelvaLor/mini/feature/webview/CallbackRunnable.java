package com.MelvaLor.mini.feature.webview;

final class CallbackRunnable implements Runnable {

    final CallbackClient client;

    CallbackRunnable(CallbackClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Passes false and no extra value to CallbackHelper, then delivers the result through the
        // client's callback with the client's parameters.
        client.callback.onReceiveValue(CallbackHelper.invokeCallback(false, client.params, null));
    }
}
