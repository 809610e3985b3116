/*
 * Channel change listener for one tab in a ChannelTabStrip. On each change it hides the tab's tip
 * badge once TipChannelManager no longer holds the channel's id. It only ever turns the badge off,
 * never on.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.channel.ChannelChangeListener;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.ColorScaleTextView;

final class TipsCallback implements ChannelChangeListener {
    final ChannelTabStrip strip;
    final Channel channel;
    final ColorScaleTextView tabView;

    TipsCallback(ChannelTabStrip channelTabStrip, Channel channel, ColorScaleTextView colorScaleTextView) {
        this.strip = channelTabStrip;
        this.channel = channel;
        this.tabView = colorScaleTextView;
    }

    @Override
    public final void onChanged() {
        if (!TipChannelManager.containsChannel(channel.id)) {
            tabView.setTipsEnable(false);
        }
    }
}
