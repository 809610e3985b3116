package com.MelvaLor.mini.infoflow.main.base;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.system.ScreenStateChangeReceiver;
import com.MelvaLor.mini.services.networkstate.NetworkStateReceiver;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader$DownLoadCompleteReceiver;

/**
 * Holds the context plus the receiver slots; the receivers start null and are set elsewhere.
 */
public final class BaseReceivers {
    public final Context context;
    public NetworkStateReceiver networkReceiver;
    public InfoFlowDownloader$DownLoadCompleteReceiver downloadReceiver;
    public ScreenStateChangeReceiver screenReceiver;

    public BaseReceivers(Context context) {
        this.context = context;
    }
}
