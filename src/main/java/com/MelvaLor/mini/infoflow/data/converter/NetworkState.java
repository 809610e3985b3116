/*
 * Plain holder for connectivity details; it has no behaviour of its own.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.net.NetworkInfo;

public final class NetworkState {
    public NetworkInfo networkInfo;
    public boolean available;
    public boolean wifi;
    public int type;
    public String typeName;
}
