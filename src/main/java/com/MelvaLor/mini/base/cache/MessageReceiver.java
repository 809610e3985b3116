/*
 * Receiver for messages from MessageSender, delivered either asynchronously or synchronously with
 * a result.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Message;

public interface MessageReceiver {
    void onReceive(Message message);

    @Deprecated
    Object processSync(Message message);
}
