/*
 * Callback invoked with an event id and the message carrying it.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Message;

public interface MessageCallback {
    void onMessage(int i, Message message);
}
