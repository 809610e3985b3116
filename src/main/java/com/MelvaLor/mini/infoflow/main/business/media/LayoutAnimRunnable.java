/*
 * Deferred task that ends the video-insertion layout animation on an InfoFlowListView, setting its
 * divider position and vertical offset and re-enabling ChannelUtils; a null list view makes it do
 * nothing.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;

final class LayoutAnimRunnable implements Runnable {
    final InsertVideoListener owner;
    final InfoFlowListView view;

    LayoutAnimRunnable(InsertVideoListener listener, InfoFlowListView infoFlowView) {
        owner = listener;
        view = infoFlowView;
    }

    @Override
    public final void run() {
        if (view != null) {
            view.setInVideoLayoutAnim(false);
            view.setLayoutAnimDividerPos(1);
            view.setLayoutAnimOffsetY(-35);
            ChannelUtils.setEnabled(true);
        }
    }
}
