/* Stand-in: the Apollo engine's connectivity monitor, read from the system ConnectivityManager. */
package com.uc.apollo.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.apollo.Initializer;

import java.util.concurrent.CopyOnWriteArraySet;

public final class NetworkMonitor {
    public interface Listener {
        void onStateChanged(int state);
    }

    public static final class State {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTED = 1;
    }

    public static final class NetworkState {
        public static final int DISCONNECTED = State.DISCONNECTED;
        public static final int CONNECTED = State.CONNECTED;
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public static int getNetworkState() {
        Context context = Initializer.getContext();
        if (context == null) {
            return State.DISCONNECTED;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? State.CONNECTED : State.DISCONNECTED;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the current state, as the engine does on a connectivity broadcast. */
    public void notifyStateChanged() {
        int state = getNetworkState();
        for (Listener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
