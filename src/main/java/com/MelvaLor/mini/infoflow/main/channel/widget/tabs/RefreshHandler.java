/*
 * Handler on the given looper that turns messages into channel bar offset updates. What 2 updates
 * the right offset from arg1. What 1 updates the left offset and then posts a right offset update
 * with the same arg1. Other codes are ignored.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
    final ChannelBar owner;

    RefreshHandler(final ChannelBar owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 2: {
                this.owner.updateRightOffset(message.arg1);
                break;
            }
            case 1: {
                this.owner.updateLeftOffset(message.arg1);
                this.owner.postRightOffsetUpdate(message.arg1);
                break;
            }
        }
    }
}
