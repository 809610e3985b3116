/*
 * Links the immersive scroll handler to a ChannelContainer2, taking the container view and current
 * channel id from it. refreshItems registers the container's tab strip and the owner as offset
 * listeners with the shared holder. It also asks the host, via event 462 and an output bundle, for
 * one more listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;

final class ChannelTabHandler extends ImmerseScrollHandler {
    final ChannelContainer2 owner;

    ChannelTabHandler(ChannelContainer2 owner, EntryVisitor visitor) {
        super(visitor);
        this.owner = owner;
    }

    @Override
    public final View getContainerView() {
        return owner.getCurrentTabView();
    }

    @Override
    public final long getCurrentItemKey() {
        return owner.getCurrentChannelId();
    }

    @Override
    public final void refreshItems() {
        SharedInstanceHolder.getInstance().setTargetView((View) owner.channelTabs);
        SharedInstanceHolder.getInstance().addOffsetListener((OffsetListener) owner);
        SharedInstanceHolder.getInstance().addOffsetListener((OffsetListener) owner.channelTabs);
        PooledBundle bundle = PooledBundle.obtain();
        // The host fills the output bundle; a listener is added only if the returned value is an
        // OffsetListener.
        owner.host.onEntry(462, null, bundle);
        if (bundle.get(EventKeys.OFFSET_LISTENER) instanceof OffsetListener) {
            SharedInstanceHolder.getInstance().addOffsetListener((OffsetListener) bundle.get(EventKeys.OFFSET_LISTENER));
        }
        bundle.recycle();
    }

    @Override
    public final boolean isEnabled() {
        // Always enabled, unlike handlers that depend on a flag.
        return true;
    }
}
