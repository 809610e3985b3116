/*
 * Updates two percentages of a TripleProgressView on the given Looper. Message 1 sets bluePercent
 * at once and queues message 2 with the same arg1 100 ms later, which then sets redPercent, so red
 * trails blue. For arg1 40, both read 40 after 100 ms. Other codes are ignored.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TripleProgressHandler extends Handler {
    final TripleProgressView owner;

    TripleProgressHandler(TripleProgressView view, Looper looper) {
        super(looper);
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                this.owner.bluePercent = msg.arg1;
                // Applies the same value as message 2 after a short delay.
                TripleProgressView view = this.owner;
                int percent = msg.arg1;
                Message next = Message.obtain();
                next.what = 2;
                next.arg1 = percent;
                view.handler.sendMessageDelayed(next, 100L);
                return;
            }
            case 2:
                this.owner.redPercent = msg.arg1;
                return;
            default:
                return;
        }
    }
}
