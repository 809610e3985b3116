/*
 * Listens for a boolean result for one channel id. On true it saves the id in AppConfig, sets it
 * as the current operation in ConfigHolder and sends event 208 to the owner's visitor. On false it
 * does nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.BooleanCallback;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.config.AppConfig;

/**
 * On a positive result, stores the channel id and notifies the listener.
 */
final class ChannelLoginListener implements BooleanCallback {
    final ChannelSelectionHandler owner;

    final String channelId;

    ChannelLoginListener(ChannelSelectionHandler handler, String id) {
        this.owner = handler;
        this.channelId = id;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // Both the persisted setting and the in-memory config are updated before event 208 is
            // sent, so its handler sees the new id.
            AppConfig.setString("abfeba5562a7547b5a4e35c962c07eec", channelId);
            ConfigHolder.getConfig().setOperation(channelId);
            owner.visitor.onEntry(208, null, null);
        }
    }
}
