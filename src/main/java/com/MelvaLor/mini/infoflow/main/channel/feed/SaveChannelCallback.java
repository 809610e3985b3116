/*
 * Finishes a default-channel change after ChannelManager reports the synced list. Its only caller
 * in this package is ChannelPresenter, whose listener and manager it drives directly. The listener
 * receives the synced channels, then the open page is refreshed. A second listener call supplies
 * the report flag used for the statistics event.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

import java.util.List;

/**
 * Callback for the synced channel list.
 * Notifies the listener, shows a toast, refreshes the tab view and reports statistics.
 */
final class SaveChannelCallback implements ChannelListCallback {
    final ChannelPresenter presenter;

    /**
     * Holds the list passed as defaultChannels; ChannelPresenter passes the list read before its
     * edit.
     */
    final List selectedChannels;
    /**
     * Holds the edited list that ChannelPresenter passed to syncChannels.
     */
    final List allChannels;
    final long id;

    SaveChannelCallback(ChannelPresenter presenter, long id, List defaultChannels, List allChannels) {
        this.presenter = presenter;
        this.id = id;
        this.selectedChannels = defaultChannels;
        this.allChannels = allChannels;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        TipChannelManager.addChannel(this.id);

        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CHANNELS, channels);
        // 0xCC is event 204. The bundle is recycled as soon as the call returns.
        presenter.listener.onEntry(0xCC, bundle, null);
        bundle.recycle();

        ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.jk), 0);

        ChannelSingleManager manager = presenter.adapter;
        // The refresh is skipped when no channel page is open.
        if (manager.currentPage != null) {
            manager.currentPage.refreshContent();
        }

        // Both lists are filtered before the report; the results are not read here.
        ChannelUtils.filterEnabledItems(selectedChannels);
        ChannelUtils.filterEnabledItems(allChannels);

        bundle = PooledBundle.obtain();
        presenter.listener.onEntry(206, null, bundle);
        // The listener must put a Boolean under REPORT_FLAG, because a missing value fails on
        // unboxing.
        boolean isReport = ((Boolean) bundle.get(EventKeys.REPORT_FLAG)).booleanValue();
        bundle.recycle();

        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportChannelEdit("3", isReport, false);
    }
}
