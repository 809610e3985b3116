/*
 * Unwraps MessageCenter envelopes: for what 1 it passes msg.obj to dispatch, with runOnMainThread
 * true only when arg1 is 1. The center is held weakly, so envelopes are dropped once it is
 * collected; other codes are ignored.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakMessageHandler extends Handler {
    private WeakReference<MessageCenter> ref;

    public WeakMessageHandler(MessageCenter center) {
        this.ref = new WeakReference(center);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.ref.get() != null) {
                    MessageCenter.deliver(this.ref.get(), (Message) msg.obj, msg.arg1 == 1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
