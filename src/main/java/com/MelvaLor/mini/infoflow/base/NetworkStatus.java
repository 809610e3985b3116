/*
 * Holds two mutable flags, whether the network is Wi-Fi and whether it is connected, and renders
 * both in toString.
 */
package com.MelvaLor.mini.infoflow.base;

public final class NetworkStatus {
    public boolean isWifi;
    public boolean isConnected;

    public NetworkStatus(boolean isWifi, boolean isConnected) {
        this.isWifi = isWifi;
        this.isConnected = isConnected;
    }

    @Override
    public final String toString() {
        return "isWifi = " + this.isWifi + " isConnected : " + this.isConnected;
    }
}
