/*
 * Forwards network changes to the worker handler as message 4, with arg1 1 when connected and 0
 * otherwise.
 */
package com.uc.apollo.media.dlna.privy;

import com.uc.apollo.android.NetworkMonitor;

final class EventForwarder implements NetworkMonitor.Listener {
    @Override
    public final void onStateChanged(int state) {
        DMCImpl.workerHandler.obtainMessage(4, state == NetworkMonitor.State.CONNECTED ? 1 : 0, 0)
                .sendToTarget();
    }
}
