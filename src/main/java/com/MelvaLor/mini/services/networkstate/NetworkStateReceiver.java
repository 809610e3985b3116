/*
 * Passes connectivity-change broadcasts on to every listener in the shared registry held by
 * RegistryHolder whose referent is still reachable. Other actions are ignored, as is a null
 * context or intent.
 */
package com.MelvaLor.mini.services.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                ListenerRegistry registry = RegistryHolder.registry;
                // Iterates over a copy, so listeners added during a callback are not notified this
                // round and the loop does not walk the live registry list.
                List<WeakReference<NetworkListener>> listeners = new ArrayList<>(registry.listeners);
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    WeakReference<NetworkListener> wrapper = listeners.get(i);
                    if (wrapper == null) {
                        continue;
                    }
                    // A collected referent yields null and is skipped, but its cleared reference
                    // stays in the registry.
                    NetworkListener listener = (NetworkListener) wrapper.get();
                    if (listener != null) {
                        listener.onNetworkChanged();
                    }
                }
            }
        }
    }
}
