/*
 * Plain holder of connection flag, type, extra info and NetworkInfo.
 */
package com.ucweb.download.util;

import android.net.NetworkInfo;

public final class NetworkState {

    public boolean connected;
    public int type;
    public String extraInfo;
    public NetworkInfo info;
}
