package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;

/** Requests the video channel list if it is not loaded yet (else gives the loaded one) when the feature and system checks pass. */
final class SubscribeCheckTask implements Runnable {
    final ChannelManager owner;

    SubscribeCheckTask(ChannelManager boot) {
        this.owner = boot;
    }

    @Override
    public final void run() {
        // Needs the feature switch to be on and the device to be online; a list already loaded
        // (before the tabs were built) is handed over from the store instead of asked again.
        if ((FeatureSwitch.isEnabled() || FeatureSwitch.enabled)
                && SystemUtil.isOnline()) {
            VideoChannelManager manager = VideoChannelManager.getInstance();
            ChannelListCallback callback = owner.createCallback();
            if (!manager.loaded) {
                manager.requestVideoChannels(callback);
            } else {
                manager.fetchChannels(false, callback);
            }
        }
    }
}
