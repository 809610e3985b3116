/*
 * Callback that NetworkStateReceiver invokes on every connectivity-change broadcast.
 */
package com.MelvaLor.mini.services.networkstate;

public interface NetworkListener {
    void onNetworkChanged();
}
