/*
 * Broadcast receiver that refreshes NetworkUtil's cached network info on every connectivity
 * broadcast it gets.
 */
package com.uc.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    ConnectivityReceiver() {
    }

    public final void onReceive(Context context, Intent intent) {
        NetworkUtil.networkInfo = NetworkUtil.fetchActiveNetworkInfo();
    }
}
