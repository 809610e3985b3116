/*
 * Applies registration changes that MessageCenter.register and unregister queue from other
 * threads: what 2 adds and what 3 removes msg.obj as a callback for event id msg.arg1; other codes
 * are ignored.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

final class RegistrationHandler extends NamedHandler {
    final MessageCenter owner;

    RegistrationHandler(MessageCenter owner, String name, Looper looper) {
        super(name, looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            this.owner.addListener((MessageCallback) msg.obj, msg.arg1);
        } else if (msg.what == 3) {
            this.owner.removeListener((MessageCallback) msg.obj, msg.arg1);
        }
    }
}
