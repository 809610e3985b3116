/*
 * Wraps a single ChannelTabBar at full width and the bar's default height, built from the channel
 * list, the last channel id and the event visitor.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;

import java.util.List;

public final class ChannelTabHost extends FrameLayout {
    ChannelTabBar tabView;

    public ChannelTabHost(Context context, List<Channel> list, int lastChannelId, EntryVisitor entryVisitor) {
        super(context);
        this.tabView = new ChannelTabBar(context, list, lastChannelId, entryVisitor);
        LayoutParams layout_pixels = new LayoutParams(-1, ChannelTabBar.getDefaultHeight());
        addView(this.tabView, layout_pixels);
    }

    public final ChannelTabBar getChannelTabView() {
        // The constructor always sets tabView. This fallback, if reached, builds an empty bar with
        // no listener and does not add it to the layout.
        if (this.tabView == null) {
            this.tabView = new ChannelTabBar(getContext(), null, 0, null);
        }
        return this.tabView;
    }

    public final int getViewHeight() {
        return ChannelTabBar.getDefaultHeight();
    }
}
