package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.feature.browser.PicViewHandler;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.ArticleResultListener;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.channel.ChannelListLoadTask;
import com.MelvaLor.mini.infoflow.channel.ChannelTipChecker;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.model.VideoType;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityListPanel;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.LoadTabTask;
import com.MelvaLor.mini.services.location.LocationCallback;
import com.MelvaLor.mini.services.location.LocationService;
import com.ucweb.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The feed below the home page: creates the channel views and their handlers, hands the home page
 * its info-flow pages, loads each channel's cards from the feed server and sends what the cards
 * open to the browser window.
 */
public final class InfoFlowController extends BaseController implements EntryVisitor {
    InfoFlowUiManager channelContainer;
    ChannelSelectionHandler channelManager;
    private InfoFlowProxy proxy;
    private ChannelPresenter presenter;
    private ChannelManager videoTabs;
    private VideoChannelPage videoPage;
    /** A chosen city's cards are on their way: their delivery rebuilds the tabs (event 207). */
    private boolean cityChosen;
    /**
     * Feed answers and location callbacks are posted to this main-thread handler, so view work in
     * deliver and ChannelLoadTask2 runs on the UI thread.
     */
    private final NamedHandler handler = new NamedHandler("InfoFlowController", Looper.getMainLooper());

    @Override
    protected void onAttach(HostContext host) {
        // super first: the views and handlers below are built from the host it attaches.
        super.onAttach(host);
        StatCounter windows = host.getWindowBase();
        this.channelContainer = new InfoFlowUiManager(this.context, host, this);
        this.proxy = new InfoFlowProxy(this.context, windows, this);
        this.channelManager = new ChannelSelectionHandler(windows, this);
        this.presenter = new ChannelPresenter(this.context, windows, this);
        this.videoTabs = new ChannelManager(this.context, host.getInfoFlowPanel(), this);
        this.videoPage = new VideoChannelPage(this.context, windows, this, host.getActivity());
    }

    /**
     * The home page's content went up to show the feed in full (HOME_CONTENT_EXPANDED, which the
     * dispatcher hands to every controller): its pages take the pull to refresh (event 316).
     */
    @Override
    public void onMessage(int id, Message message) {
        // Before the feed view is built there is nothing to expand, and the message is ignored.
        if (id == EventIds.HOME_CONTENT_EXPANDED && this.channelContainer.channelView != null) {
            this.channelContainer.channelView.onEntry(316, null, null);
        }
    }

    @Override
    public Object handleMessageSync(int id, Message message) {
        if (id == MessageIds.GET_MAIN_INFO_FLOW_PAGE) {
            ChannelContainer page = this.channelContainer.getChannelView();
            // One feed view: a home page that asks for it takes it from the one that showed it.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            // The stored channels show at once; the server's list, asked for once they are in (a
            // first start stores the defaults then), replaces them when it comes.
            com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().fetchChannels(false, channels -> {
                new ChannelListForwarder(this).onChannels(channels);
                com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().requestChannels(new ChannelListRefreshForwarder(this));
            });
            // Posted rather than run, so it runs after this call has returned the page.
            this.handler.post(new ChannelLoadTask2(this));
            askLocation();
            ChannelTipChecker.getInstance().isExpired();
            return page;
        }
        if (id == MessageIds.GET_SECOND_INFO_FLOW_PAGE) {
            return this.videoTabs.getTabs();
        }
        if (id == MessageIds.MSG_GET_STAT_TIME) {
            // The channel on screen (0 when none), for the statistics of what is sent from it.
            ChannelContainer page = this.channelContainer.channelView;
            // A negative channel id is reported as 0, so this never returns a negative value.
            long channelId = page == null ? 0L : page.getCurrentChannelId();
            return Long.valueOf(channelId < 0L ? 0L : channelId);
        }
        if (id == MessageIds.GET_PLAYLIST) {
            // The full-screen playlist the player asks for: the feed's videos of the entrance's type.
            return MediaFlowController.getInstance().getBundlesByType((VideoType) message.obj);
        }
        if (id == MessageIds.MSG_VIDEO_CONTINUE_PLAY || id == MessageIds.PLAYER_LAYOUT_EVENT) {
            // The player's layout back from the mobile-data dialog or from full screen: into the card, as a play's answer is.
            MediaFlowController.getInstance().includeTask((View) message.obj);
            return null;
        }
        if (id == MessageIds.GET_AUTO_PLAY_SWITCH) {
            // The control bar's toggle asks for the auto-play setting.
            return Boolean.valueOf(com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmerseController.isAutoPlayInWifi());
        }
        return super.handleMessageSync(id, message);
    }

    @Override
    public void handleMessage(int id, Message message) {
        // Any other payload falls through to super.handleMessage.
        if (id == MessageIds.MSG_OPEN_CHANNEL && message.obj instanceof PreloadConfig) {
            this.handler.post(new ShowTabTask(this, (PreloadConfig) message.obj));
        } else if (id == MessageIds.MSG_INSERT_CHANNEL && message.obj instanceof Map) {
            Map<?, ?> params = (Map<?, ?>) message.obj;
            // A missing or unparsable ch_id gives -1, and nothing is posted; a missing pos gives
            // 0. Both values must be Strings when present.
            long channelId = NumberUtils.parseLong((String) params.get("ch_id"), -1L);
            int position = NumberUtils.parseInt((String) params.get("pos"), 0);
            if (channelId >= 0L) {
                this.handler.post(new DelayedChannelScroll(this, channelId, position));
            }
        } else if (id == MessageIds.INFOFLOW_VIDEO_PLAY) {
            this.videoPage.openVideoList(com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().currentCard);
        } else if (id == MessageIds.ARTICLE_STAT && message.obj instanceof Article) {
            // A built video article (a video card's title, a page's video.play) plays first in the video list, as its row's play button plays it (398).
            this.videoPage.openVideoList((Article) message.obj);
            // The list is opened first, so event 398 reaches the adapter of the list just shown.
            this.videoPage.channelView.immersionAdapter.onEntry(398, null, null);
        } else {
            super.handleMessage(id, message);
        }
    }

    /**
     * Opens a channel of an ext: channel URL in a window of its own.
     */
    final void showTab(PreloadConfig config) {
        // A prefix that is already set is used as the window title, and no name lookup is made.
        if (config.prefix == null || config.prefix.isEmpty()) {
            // An ext:iflow_open_channel_N URL names no title: the window shows the channel's stored name, a feed's or a video channel's (read once).
            com.MelvaLor.mini.infoflow.channel.VideoChannelManager.getInstance().fetchChannels(false, videos -> {
                String name = com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().getChannelName(config.delayMillis);
                // The feed channel's name is used first; the video channel's name only when the
                // feed has none.
                config.prefix = name != null ? name : com.MelvaLor.mini.infoflow.channel.VideoChannelManager.getInstance().getChannelName(config.delayMillis);
                this.presenter.selectChannel(config);
            });
            return;
        }
        this.presenter.selectChannel(config);
    }

    /**
     * Reads the channel list again and rebuilds the tabs from it.
     */
    final void refreshAllTabs() {
        // The rebuilt tabs stay on the channel shown (whose horoscope card took another sign, or the local channel).
        final long shown = this.channelContainer.channelView.getCurrentChannelId();
        // The shown id is read before the fetch, because the rebuild can change which tab is
        // current.
        com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().fetchChannels(false, channels -> {
            new ChannelListRefreshForwarder(this).onChannels(channels);
            this.channelContainer.channelView.scrollToTab(this.channelContainer.channelView.getTabIndex(shown), false, false, false, -1);
        });
    }

    @Override
    public final boolean onEntry(int event, PooledBundle data, PooledBundle result) {
        switch (event) {
            case 6:
                openUrl(data);
                return true;
            case 2:
                // The edited channels (the editor closed): stored in their new order.
                com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().syncChannels((java.util.List) data.get(EventKeys.CHANNELS), null);
                return true;
            case 17:
                // A page shown within its refresh interval keeps the cards in memory; with none
                // there (after a restart) it shows the stored ones. Its neighbours' word
                // (FIRST_SHOW false) loads nothing.
                if (data != null && !Boolean.FALSE.equals(data.get(EventKeys.FIRST_SHOW))
                        && FeedCache.getInstance().getCount(data.getOr(EventKeys.CHANNEL_ID, data.getOr(EventKeys.SUB_CHANNEL_ID, Long.valueOf(-1L))).longValue()) <= 0) {
                    loadCards(data);
                }
                return true;
            case 23:
                if (data != null) {
                    loadCards(data);
                }
                return true;
            case 19:
                openCityList();
                return true;
            case 25:
                // The cards changed (a disliked card left the cache): the shown list draws its rows
                // again, and so does the list of a channel's window on top.
                if (this.channelContainer.channelView != null && this.channelContainer.channelView.getCurrentTabView() instanceof ChannelPageView) {
                    ((ChannelPageView) this.channelContainer.channelView.getCurrentTabView()).getAdapter().notifyDataSetChanged();
                }
                if (this.presenter.adapter.currentPage != null) {
                    this.presenter.adapter.currentPage.getContentTab().getAdapter().notifyDataSetChanged();
                }
                return true;
            case 207:
                // A bundle carrying CLOSE_PANEL, or no bundle at all, goes to channelManager
                // instead.
                if (data != null && data.get(EventKeys.CLOSE_PANEL) == null) {
                    // The handler's word that the city changed: the local channel loads again, and
                    // with its cards in (deliver) the tabs take the city channel; the rebuilt page
                    // shown then has cards and asks no more.
                    this.cityChosen = true;
                    PooledBundle reload = PooledBundle.obtain();
                    // 200 is the id that deliver checks against cityChosen.
                    reload.put(EventKeys.CHANNEL_ID, Long.valueOf(200L));
                    loadCards(reload);
                    // Recycling right after loadCards is allowed because loadCards copies every
                    // value it needs before it returns; it must never keep the bundle.
                    reload.recycle();
                    return true;
                }
                return this.channelManager.onEntry(event, data, result);
            case 208:
                // The city of the location was taken (ChannelSwitchCallback): the tabs take its channel.
                refreshAllTabs();
                return true;
            case 209:
                return this.channelManager.onEntry(event, data, result);
            case 210:
                return this.presenter.onEntry(event, data, result);
            case 227:
                // "More" on an interest tag card (with the tags chosen on it) or a recommendation
                // header: the subscription picker over the feed (ChannelListUpdater).
                Object tags = data == null ? null : data.get(EventKeys.SELECTED_TAGS);
                // Tags that are not an ArrayList, or missing, give an empty list.
                this.channelContainer.uiHandler.post(new ChannelListUpdater(this.channelContainer, tags instanceof ArrayList ? (ArrayList) tags : new ArrayList()));
                return true;
            case 235: {
                // Another sign picked on the horoscope card (ChannelNameChangeListener): the feed
                // server's dates and reading for it fill the card.
                com.MelvaLor.mini.infoflow.article.ConstellationCard card = (com.MelvaLor.mini.infoflow.article.ConstellationCard) data.get(EventKeys.CARD);
                // Event 235 needs data with a CARD; without it this line throws.
                FeedCache.getInstance().loadChannel(data.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L)).longValue(), card.getName(), true, card, new ErrorToastCallback(this));
                return true;
            }
            case 339:
                // A tapped group row (TextImageCard): its articles in the photo card window.
                this.channelContainer.updateTagBanner((com.MelvaLor.mini.infoflow.article.ArticleGroup) data.get(EventKeys.DATA));
                return true;
            default:
                // Events not handled above go to the proxy, which gives the return value.
                return this.proxy.onEntry(event, data, result);
        }
    }

    /**
     * The offer of the location's city (ChannelLoadTask2) runs again once the location is known;
     * the request waits in LocationService until it is up, as the weather bar's does.
     */
    private void askLocation() {
        LocationService service = LocationService.getInstance();
        Map<String, Object> params = new HashMap<>();
        // Every location answer posts another ChannelLoadTask2, so the offer can run more than
        // once.
        params.put("listener", (LocationCallback) location -> this.handler.post(new ChannelLoadTask2(this)));
        Message request = Message.obtain();
        request.what = 0;
        request.obj = params;
        // Before LocationService has its handler, the request is queued under the same lock on
        // pendingMessages that the service must hold when it takes them.
        if (service.handler == null) {
            synchronized (service.pendingMessages) {
                service.pendingMessages.add(request);
            }
        } else {
            service.handler.sendMessage(request);
        }
    }

    /**
     * The city header of the local channel (event 19): the city list window, filled from the
     * stored cities (the start asks the server for them once a week).
     */
    private void openCityList() {
        ChannelSelectionHandler cities = this.channelManager;
        cities.cityPanel = new CityListPanel(this.context, AppConfig.getString("abfeba5562a7547b5a4e35c962c07eec", ""), cities, cities);
        cities.statCounter.push(cities.cityPanel, true);
        HandlerMessage load = new HandlerMessage();
        load.worker = new ChannelListLoadTask(ChannelTipChecker.getInstance(), new ChannelDataListener(cities));
        Message message = Message.obtain();
        message.what = 12;
        message.obj = load;
        DaoManager.getInstance().handler.sendMessage(message);
    }

    /**
     * "Open article": the URL of the card goes to the browser window.
     */
    private static void openUrl(PooledBundle data) {
        Object url = data == null ? null : data.get(EventKeys.URL);
        Object card = data == null ? null : data.get(EventKeys.DATA);
        // A picture article (item type 6, or one with pictures, as its card's image tells it) opens in the picture viewer.
        if (card instanceof Article && (((Article) card).getData().itemType == 6
                || ((Article) card).getData().relatedItems != null && !((Article) card).getData().relatedItems.isEmpty())) {
            Message open = Message.obtain();
            open.what = MessageIds.MSG_SHOW_PIC_VIEW;
            open.obj = card;
            Bundle where = new Bundle();
            where.putLong("channelId", ((Article) card).timestamp);
            open.setData(where);
            MessageSender.getInstance().sendMessage(open);
            return;
        }
        // A null or empty URL opens nothing.
        if (url instanceof String && !((String) url).isEmpty()) {
            PicViewHandler request = new PicViewHandler();
            request.url = (String) url;
            MessageSender.getInstance().sendWithObject(MessageIds.OPEN_URL, request);
        }
    }

    /**
     * A page asks for cards (event 23): a refresh asks the feed server for new ones, a load-more
     * (ENABLE_LOAD_MORE false) for older ones. The result goes to the page that shows the channel.
     */
    private void loadCards(PooledBundle data) {
        // The video tab (ChannelContainer2) names its channel SUB_CHANNEL_ID.
        final long channelId = data.getOr(EventKeys.CHANNEL_ID, data.getOr(EventKeys.SUB_CHANNEL_ID, Long.valueOf(-1L))).longValue();
        // A tag window (an ext: channel URL with ch_id -1 and a title) shows the search for its tag.
        final boolean tag = Boolean.TRUE.equals(data.get(EventKeys.FROM_TAG)) && channelId == -1L;
        // A negative id loads nothing unless the request comes from a tag window.
        if (channelId < 0L && !tag) {
            return;
        }
        // Only an explicit false means load-more; a missing flag asks for new cards.
        final boolean loadMore = Boolean.FALSE.equals(data.get(EventKeys.ENABLE_LOAD_MORE));
        final boolean manual = Boolean.TRUE.equals(data.get(EventKeys.IS_REFRESH));
        FeedRequest request = new FeedRequest();
        request.endTime = channelId;
        request.channelId = String.valueOf(channelId);
        request.mode = loadMore ? LoadType.HISTORY : LoadType.NEW;
        if (tag) {
            // SearchRequest: the keyword, its page (each request of the window counts one) and the search id of the last answer.
            request.loadMode = 1;
            // A tag search always asks for HISTORY, whatever ENABLE_LOAD_MORE says.
            request.mode = LoadType.HISTORY;
            request.channelId = data.getOr(EventKeys.TAG, (String) data.get(EventKeys.CHANNEL_NAME));
            // Page index is FROM_TAG_COUNT minus 1, floored at 0: a count of 1 gives page 0, 3
            // gives page 2, and a missing count gives 0.
            request.pageIndex = Math.max(0, data.getOr(EventKeys.FROM_TAG_COUNT, Integer.valueOf(1)).intValue() - 1);
            request.tag = (String) data.get(EventKeys.TAG_EXTRA);
        }
        // Every load that is not marked IS_REFRESH true counts as automatic.
        request.autoRefresh = !manual;
        request.pageSize = 1;
        FeedCache.getInstance().load(request, new ArticleResultListener() {
            @Override
            public void onResult(long id, final FlowRequest flowRequest) {
                // The answer may come on another thread; channelId and manual are captured as
                // finals, so the bundle can be recycled before it arrives.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(channelId, manual, flowRequest);
                    }
                });
            }
        });
    }

    private void deliver(long channelId, boolean manual, FlowRequest flowRequest) {
        ChannelContainer container = this.channelContainer.channelView;
        // The video tabs hear of every delivery, even when no feed view exists.
        this.videoTabs.onFeedUpdate(channelId, flowRequest);
        // The single-channel window on top (an ext: channel URL) shows its channel's cards too.
        ChannelPage window = this.presenter.adapter.currentPage;
        if (window != null && window.getCurrentChannelId() == channelId) {
            // run() is called directly: deliver is already on the main thread.
            new LoadTabTask(container, window.getContentTab(), manual, flowRequest).run();
        }
        // The flag is cleared before the rebuild, so only the first delivery of channel 200 after
        // a city choice rebuilds the tabs.
        if (channelId == 200L && this.cityChosen) {
            this.cityChosen = false;
            refreshAllTabs();
        }
        // Without a feed view only the video tabs and the window on top get the cards.
        if (container == null) {
            return;
        }
        View[] pages = container.getAllTabView();
        if (pages == null) {
            return;
        }
        // Every tab page showing this channel is loaded; more than one can match.
        for (View page : pages) {
            if (page instanceof ChannelPageView && ((ChannelPageView) page).getCurrentChannelId() == channelId) {
                new LoadTabTask(container, (ChannelPageView) page, manual, flowRequest).run();
            }
        }
    }
}
