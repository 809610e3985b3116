/*
 * Runnable that acts only when the config entry it reads first is empty. It then finds a city,
 * taking the located city or else one from params, and asks ChannelTipChecker for that city's
 * state. The answer goes to a ChannelSwitchCallback that reports to the controller's channel
 * manager and records which source the city came from.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.channel.ChannelTipChecker;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.infoflow.main.config.InfoflowConfigLoader;
import com.uc.common.util.text.StringUtils;

final class ChannelLoadTask2 implements Runnable {
    final InfoFlowController channel;

    ChannelLoadTask2(InfoFlowController channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        ChannelSelectionHandler channelPage = this.channel.channelManager;
        // Any non-empty value under this config key skips the whole lookup.
        if (StringUtils.isEmpty(AppConfig.getString("abfeba5562a7547b5a4e35c962c07eec", ""))) {
            ConfigHolder.getConfig();
            String city = InfoflowConfigLoader.getLocationCity();
            boolean fromParams = false;
            // fromParams marks the fallback source, so the callback can tell a located city from
            // one taken out of params; when both are empty no query is sent.
            if (StringUtils.isEmpty(city)) {
                ConfigHolder.getConfig();
                city = InfoflowConfigLoader.getCityFromParams();
                fromParams = true;
            }
            if (!StringUtils.isEmpty(city)) {
                ChannelTipChecker.getInstance().queryState(city, new ChannelSwitchCallback(channelPage, fromParams, city));
            }
        }
    }
}
