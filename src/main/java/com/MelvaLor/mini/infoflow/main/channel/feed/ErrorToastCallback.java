package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article2.SyncListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

/**
 * Sync listener that calls back into the controller on start and shows a toast on end.
 */
final class ErrorToastCallback implements SyncListener {
    final InfoFlowController host;

    ErrorToastCallback(InfoFlowController host) {
        this.host = host;
    }

    @Override
    public final void onStart() {
        // All tabs are refreshed when the sync starts, not when it finishes.
        host.refreshAllTabs();
    }

    @Override
    public final void onEnd() {
        // The toast on end is shown with the same string every time, whatever the result of the
        // sync.
        ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.jx), 0);
    }
}
