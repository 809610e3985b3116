/*
 * Observer told about every dispatched event and the runOnMainThread flag.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Message;

public interface MessageObserver {
    void onStateChange(Message message, boolean runOnMainThread);
}
