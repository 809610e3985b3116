/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Exceptions are logged; none is rethrown.
 */
package com.uc.channelsdk.base.exception;

import android.util.Log;

public final class ExceptionHandler {
    public static void processSilentException(Throwable t) {
        Log.w("ChannelSDK", t);
    }

    public static void processHarmlessException(Throwable t) {
        Log.w("ChannelSDK", t);
    }

    public static void processFatalException(Throwable t) {
        Log.e("ChannelSDK", "fatal", t);
    }
}
