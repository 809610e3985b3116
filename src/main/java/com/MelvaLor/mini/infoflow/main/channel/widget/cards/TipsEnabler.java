/*
 * Keeps a channel tab's tips indicator in step with TipChannelManager, enabling tips on each
 * change only while the manager contains the stored id.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import com.MelvaLor.mini.infoflow.channel.ChannelChangeListener;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;

final class TipsEnabler implements ChannelChangeListener {
    final ChannelTipsView tabView;
    final long tipsId;

    TipsEnabler(ChannelTipsView tab, long tipsId) {
        this.tabView = tab;
        this.tipsId = tipsId;
    }

    public final void onChanged() {
        this.tabView.setTipsEnable(TipChannelManager.containsChannel(this.tipsId));
    }
}
