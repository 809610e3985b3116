/*
 * When run, passes a flow request and its force-refresh flag to the page's onDataResult. This lets
 * the result be delivered at a later point, for example from a posted task, instead of at
 * construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.card.model.FlowRequest;

public final class LoadTabTask implements Runnable {
    final boolean foreRefresh;
    final ChannelContainer container;
    final ChannelPageView page;
    final FlowRequest request;

    public LoadTabTask(ChannelContainer container, ChannelPageView channelPageView, boolean foreRefresh, FlowRequest entryInfo) {
        this.container = container;
        this.page = channelPageView;
        this.foreRefresh = foreRefresh;
        request = entryInfo;
    }

    @Override
    public final void run() {
        this.page.onDataResult(foreRefresh, this.request);
    }
}
