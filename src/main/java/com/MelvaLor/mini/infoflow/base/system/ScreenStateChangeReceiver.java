package com.MelvaLor.mini.infoflow.base.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The feed's slot for screen on/off broadcasts (BaseReceivers.screenReceiver); nothing in the feed
 * acts on them.
 */
public final class ScreenStateChangeReceiver extends BroadcastReceiver {
    /**
     * Every intent is ignored, whatever its action or extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
