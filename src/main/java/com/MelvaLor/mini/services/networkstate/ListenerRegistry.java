/*
 * Keeps network listeners as weak references, so registering one does not keep it alive.
 * NetworkStateReceiver reads the list directly.
 */
package com.MelvaLor.mini.services.networkstate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    List<WeakReference<NetworkListener>> listeners = null;

    ListenerRegistry() {
        this.listeners = new ArrayList();
    }

    public final void addListener(NetworkListener listener) {
        // Null is ignored. The same listener added twice is held twice and notified twice.
        if (listener != null) {
            this.listeners.add(new WeakReference(listener));
        }
    }
}
