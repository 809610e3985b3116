/*
 * Runnable that defers showing subscribe tips: when run, it passes the list captured at
 * construction to the UI manager's showSubscribeTips.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import java.util.ArrayList;

final class ChannelListUpdater implements Runnable {
    final InfoFlowUiManager uiManager;
    final ArrayList items;

    ChannelListUpdater(InfoFlowUiManager uiManager, ArrayList items) {
        this.uiManager = uiManager;
        this.items = items;
    }

    @Override
    public final void run() {
        uiManager.showSubscribeTips(items);
    }
}
