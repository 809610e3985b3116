/*
 * RelativeLayout that holds the tab bar's add icon and tip dot. As the strip's fade-edge listener,
 * it stores the latest flag it receives in fadeEdgeEnabled.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.widget.RelativeLayout;

final class TabBarContainer extends RelativeLayout implements FadeEdgeListener {
    final ChannelTabBar owner;

    private boolean fadeEdgeEnabled;

    public TabBarContainer(ChannelTabBar channelTabBar, Context context) {
        super(context);
        this.owner = channelTabBar;
    }

    @Override
    public final void onFadeEdgeEnabled(boolean enabled) {
        fadeEdgeEnabled = enabled;
    }
}
