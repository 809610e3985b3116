package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.config.AppConfig;

/** Callback for channel load results. On success, marks the tip as shown and refreshes the channel card. */
final class ChannelEditListener implements LoadCallback {
    final InfoFlowUiManager owner;

    ChannelEditListener(InfoFlowUiManager controller) {
        this.owner = controller;
    }

    @Override
    public final void onSuccess() {
        owner.setRefreshing(true);

        ChannelConfig config = ChannelConfig.getInstance();
        // Stores the tip flag under the key the ChannelConfig constructor reads, so the tip stays
        // shown after a restart.
        AppConfig.setBoolean("232226FBA9D1264FEBE33150F7C23F47", true);
        config.tipShown = true;

        ChannelConfig.getInstance().refreshChannelCard();

        // The parent is told only when one has been set.
        if (owner.parentListener != null) {
            owner.parentListener.onEntry(25, null, null);
        }
    }

    @Override
    public final void onFailure() {
        this.owner.setRefreshing(false);
    }
}
