/*
 * Channel-change listener that turns off the tips on its tab view once TipChannelManager no longer
 * contains the id held in createdAt.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.view.View;

import com.MelvaLor.mini.infoflow.channel.ChannelChangeListener;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelTipsView;

public final class TipsCheckTask implements ChannelChangeListener {

    final TabStrip strip;
    final long createdAt;
    final View tipsView;

    public TipsCheckTask(TabStrip strip, long createdAt, View tipsView) {
        this.strip = strip;
        this.createdAt = createdAt;
        this.tipsView = tipsView;
    }

    @Override
    public final void onChanged() {
        // Tips are only ever turned off here, never back on, and tipsView must be a
        // ChannelTipsView for the cast to succeed.
        if (!TipChannelManager.containsChannel(createdAt)) {
            ((ChannelTipsView) tipsView).setTipsEnable(false);
        }
    }
}
