/*
 * Completes a channel switch once a boolean result arrives: on success it sets a report flag when
 * asked, saves the channel name in AppConfig, makes it the config's operation and sends event 208
 * through the handler's visitor; a false result changes nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.BooleanCallback;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.config.AppConfig;

final class ChannelSwitchCallback implements BooleanCallback {
    final ChannelSelectionHandler handler;
    final boolean report;
    final String channelName;

    ChannelSwitchCallback(ChannelSelectionHandler handler, boolean report, String channelName) {
        this.handler = handler;
        this.report = report;
        this.channelName = channelName;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            if (report) {
                AppConfig.putBoolean("46d001892bf1755ef935ba9597a6bd96", true);
            }
            AppConfig.putString("abfeba5562a7547b5a4e35c962c07eec", channelName);
            ConfigHolder.getConfig().setOperation(channelName);
            handler.visitor.onEntry(208, null, null);
        }
    }
}
