/*
 * Links an ImmerseScrollHandler to a ChannelPage. The enabled state, container view and current
 * item key are read from the page on every call. refreshItems registers the page's title bar, and
 * the page itself as an OffsetListener, with the shared SharedInstanceHolder instance.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;

final class ChannelTabHolder extends ImmerseScrollHandler {
    final ChannelPage page;

    ChannelTabHolder(ChannelPage channelPage, EntryVisitor entryVisitor) {
        super(entryVisitor);
        this.page = channelPage;
    }

    @Override
    public final boolean isEnabled() {
        return page.isScrollHandlerEnabled();
    }

    @Override
    public final View getContainerView() {
        return page.getContentTab();
    }

    @Override
    public final long getCurrentItemKey() {
        return page.getCurrentChannelId();
    }

    @Override
    public final void refreshItems() {
        SharedInstanceHolder.getInstance().registerTitleBar(page.getTitleBar());
        // The cast throws a ClassCastException unless the page implements OffsetListener.
        SharedInstanceHolder.getInstance().registerOffsetListener((OffsetListener) page);
    }
}
