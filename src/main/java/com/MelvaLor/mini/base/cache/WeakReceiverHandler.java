/*
 * Unwraps MessageSender envelopes: for what 1 it hands msg.obj, the inner message, to
 * dispatchMessage. The sender is held weakly, so envelopes are dropped once it is collected; other
 * codes are ignored.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakReceiverHandler extends Handler {
    private WeakReference<MessageSender> ref;

    public WeakReceiverHandler(MessageSender sender) {
        this.ref = new WeakReference(sender);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.ref.get() != null) {
                    this.ref.get().dispatchMessage((Message) msg.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
