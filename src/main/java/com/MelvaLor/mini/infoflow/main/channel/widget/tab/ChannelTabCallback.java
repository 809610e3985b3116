/*
 * Adapts a ChannelContainer to ImmerseScrollHandler. The handler's queries for the container view,
 * the current item key and the enabled state are answered from the container's current tab, its
 * current channel id and its video-channel flag. refreshItems registers the views the immersive
 * effect works on.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;

final class ChannelTabCallback extends ImmerseScrollHandler {
    final ChannelContainer outer;

    ChannelTabCallback(ChannelContainer outer, EntryVisitor eventHandler) {
        super(eventHandler);
        this.outer = outer;
    }

    @Override
    public final View getContainerView() {
        return outer.getCurrentTabView();
    }

    @Override
    public final long getCurrentItemKey() {
        return outer.getCurrentChannelId();
    }

    /**
     * Registers the channel bar, then asks the host through event 462 to put its icon bar view
     * into an output bundle, and registers that view too when it is a View.
     */
    @Override
    public final void refreshItems() {
        SharedInstanceHolder.getInstance().register(outer.channelBar);
        PooledBundle bundle = PooledBundle.obtain();
        outer.host.onEntry(462, null, bundle);
        if (bundle.get(EventKeys.ICON_BAR_VIEW) instanceof View) {
            SharedInstanceHolder.getInstance().register(((View) bundle.get(EventKeys.ICON_BAR_VIEW)));
        }
        // The bundle goes back to its pool here, so nothing may keep a reference to it after this
        // call.
        bundle.recycle();
    }

    @Override
    public final boolean isEnabled() {
        // Immersive handling applies only while the current channel is a video channel.
        return outer.isVideoChannel();
    }
}
