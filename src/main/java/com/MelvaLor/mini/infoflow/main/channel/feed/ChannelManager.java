/*
 * Coordinates the channel tab strip. It builds the ChannelContainer2 lazily, routes events that
 * select, refresh or reload channels to it, and applies feed results and new channel lists to the
 * matching tab pages. Media prefetch requests go to a ChannelMediaAdapterBridge. onEntry handles
 * its own events first and then passes every event on to the parent listener. onFeedUpdate and
 * onChannels skip their tab work while tabs is null, so getTabs must have run before results can
 * reach any page.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.AbstractPrefetcher;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaMenuController;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer2;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelLoadTask;

import java.util.ArrayList;
import java.util.List;

public final class ChannelManager extends DefaultPageCallbacks implements ChannelListCallback, EntryVisitor {
    MediaMenuController mediaManager;
    Runnable refreshTask;
    /**
     * Passed with each selected channel to the shared channel registry on event 451; starts at 1.
     */
    public int tabIndex = 1;
    EntryVisitor parentListener;
    /**
     * Receives the bundle of event 515 as a media prefetch request.
     */
    private AbstractPrefetcher mediaCallback;
    private Context context;
    /**
     * Created by the first getTabs call; null until then.
     */
    ChannelContainer2 tabs;

    public ChannelManager(Context context, InfoFlowPanel widget, EntryVisitor l) {
        this.context = context;
        this.parentListener = l;
        mediaManager = new MediaMenuController(context, this, widget);
        mediaCallback = new ChannelMediaAdapterBridge(this);
    }

    @Override
    public final boolean onEntry(int event, PooledBundle data, PooledBundle result) {
        switch (event) {
            case 451: {
                Channel channel = (Channel) data.getOr(EventKeys.CHANNEL, (Object) null);
                // The selected channel is written to the registry class of the same simple name
                // (hence the full package) before the tab strip is updated.
                com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().updateChannel(channel, this.tabIndex);
                ChannelContainer2 tabs = this.tabs;
                if (data != null) {
                    Channel selected = (Channel) data.getOr(EventKeys.CHANNEL, (Object) null);
                    // A missing id defaults to -1, so when both ids are absent they compare equal
                    // and the tab is switched without a refresh. For example, CHANNEL_ID 5 and
                    // LAST_CHANNEL_ID 3 give changed = true, so the pager switches tabs and
                    // position 0 is refreshed.
                    long channelId = data.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L)).longValue();
                    long lastChannelId = data.getOr(EventKeys.LAST_CHANNEL_ID, Long.valueOf(-1L)).longValue();
                    if (selected != null) {
                        int tabPosition = tabs.getTabIndex(selected.id);
                        boolean changed = channelId != lastChannelId;
                        tabs.pager.switchTab(tabPosition, changed, false, -1);
                        if (changed) {
                            tabs.refreshTab(0);
                        }
                    }
                }
                break;
            }
            case 452: {
                this.tabs.refreshTab(0);
                break;
            }
            case 506: {
                // Event 506 requests a new channel list through the message bus rather than
                // loading it here.
                MessageSender.getInstance().callWithWhat(MessageIds.LOAD_CHANNEL_LIST);
                break;
            }
            case 515:
                mediaCallback.requestPrefetch(data);
                break;
            default:
                break;
        }
        // The parent alone decides the return value, including for the events handled above.
        return this.parentListener.onEntry(event, data, result);
    }

    public final ChannelContainer2 getTabs() {
        // The first call builds the container and runs the subscription check once; later calls
        // return the same instance.
        if (this.tabs == null) {
            this.tabs = new ChannelContainer2(this.context, this);
            // The video channels are asked for once the tabs exist (ChannelMediaListCallback fills them).
            new SubscribeCheckTask(this).run();
        }
        return this.tabs;
    }

    public final void onFeedUpdate(long channelId, FlowRequest request) {
        // The video channel list is fetched only for results that are neither refresh requests nor
        // loaded from local cache. For example, a LoadType.NEW result with needsRefresh false
        // triggers the fetch.
        if (!request.needsRefresh && request.channel != LoadType.LOCAL) {
            VideoChannelManager.getInstance().fetchIfNeeded(this);
        }
        if (this.tabs != null) {
            // The tab is found by channel id; isCurrent is true only when that tab is the one
            // showing, and it decides both how the page applies the result and whether the list is
            // reset below.
            int tabPosition = this.tabs.getTabIndex(channelId);
            ChannelContainer2 tabs = this.tabs;
            boolean isCurrent = this.tabs.getCurrentTab() == tabPosition;
            if (tabs.pager != null) {
                View view = tabs.pager.getTabView(tabPosition);
                if (view instanceof ChannelPageView) {
                    ChannelPageView page = (ChannelPageView) view;
                    // Only a refresh that brought new data is deferred, by 300 ms through a
                    // ChannelLoadTask posted on the container; every other result goes to the page
                    // at once.
                    if (request.needsRefresh && request.channel == LoadType.NEW) {
                        // 稍后再更新该页
                        tabs.postDelayed(new ChannelLoadTask(tabs, page, isCurrent, request), 300L);
                    } else {
                        page.onDataResult(isCurrent, request);
                    }
                }
                // The media controller resets the list only when the result belongs to the visible
                // tab and that tab's list is an InfoFlowListView.
                if (isCurrent && tabs.getCurrentTabView() instanceof ChannelPageView) {
                    View listView = ((ChannelPageView) tabs.getCurrentTabView()).getListView();
                    if (listView instanceof InfoFlowListView) {
                        MediaFlowController.getInstance().resetListView(((InfoFlowListView) listView), 700L);
                    }
                }
            }
        }
    }

    /**
     * Returns a new ChannelMediaListCallback bound to this manager on each call.
     */
    final ChannelListCallback createCallback() {
        return new ChannelMediaListCallback(this);
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        // A null or empty list skips the tab update but still reaches updateChannelIds below.
        if (channels != null && channels.size() > 0) {
            List<Channel> newDefaults = new ArrayList<>();
            for (Channel item : channels) {
                if (item.isDefault) {
                    newDefaults.add(item);
                }
            }
            if (this.tabs != null) {
                ChannelContainer2 tabs = this.tabs;
                // Both lists are reduced to enabled channels before the container compares them,
                // but the container keeps the full unfiltered list while the adapter receives only
                // the enabled ones.
                List<Channel> oldItems = ChannelUtils.filterEnabledItems(tabs.channels);
                List<Channel> newItems = ChannelUtils.filterEnabledItems(channels);
                tabs.updateChannels(oldItems, newItems);
                tabs.channels = channels;
                if (tabs.channelAdapter != null) {
                    tabs.channelAdapter.setChannels(newItems);
                    tabs.channelAdapter.notifyChanged();
                }
            }
        }
        // Runs even when channels is null or empty, so the media controller receives that value
        // too.
        MediaFlowController.getInstance().updateChannelIds(channels);
    }

}
