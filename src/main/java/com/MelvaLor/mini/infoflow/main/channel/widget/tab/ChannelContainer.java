/*
 * Hosts a horizontal channel bar above a pager of per-channel feed pages and keeps the two in
 * step. bindChannels builds the bar, adapter, pager and a divider inside a fresh tab container,
 * replacing any earlier one. Later events arrive through onEntry: each is first offered to the
 * scroll handler, then pager and bar sync codes are handled here, and anything left goes to the
 * host. Scroll callbacks from the page lists feed onScroll, which tracks scroll depth, can show a
 * one-time tip and can queue an interest card for channel 100. Until bindChannels runs, the
 * getters fall back to -1, null or 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article2.ArticleGroupHolder;
import com.MelvaLor.mini.infoflow.article2.FeedAssembler;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.InterestCard;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.framework.StatefulFrameLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.guide.GuideController;
import com.MelvaLor.mini.infoflow.main.business.media.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelPagerAdapter;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.InterestPanelView;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the scroll listener for page lists, as the event sink for child views, and as the
 * item-click target registered with MediaFlowController.
 */
public final class ChannelContainer extends StatefulFrameLayout implements AbsListView.OnScrollListener, EntryVisitor, ItemClickListener {

    /**
     * Root layout filling this frame; it holds the tab container, which each bindChannels swaps
     * out.
     */
    public LinearLayout tabLayout;

    /**
     * Recreated by every bindChannels and null before the first one, so most callers null-check
     * it.
     */
    public ChannelTabHost channelBar;

    /**
     * Pager of channel pages and the source of the current tab index for the getters.
     */
    public ChannelTabLayout tabPager;

    private View divider;

    /**
     * Created in the constructor. onEntry offers it every event first, and it receives the
     * forwarded list scroll callbacks.
     */
    public ImmerseScrollHandler scrollListener;

    private GuideController guide;

    /**
     * Unfiltered list given to bindChannels; hasTimedChannel scans this list, while the bar and
     * adapter get the filtered one.
     */
    public List<Channel> channels;

    /**
     * Holds the filtered channel list and maps tab positions to channel and sub-channel ids.
     */
    public ChannelPagerAdapter tabAdapter;

    /**
     * Set by updateChannels to the new list it hands to the bar.
     */
    public List<Channel> currentItems;

    public boolean channelChanged;

    /**
     * Index in the new list chosen by updateChannels; -1 is replaced by 0 before use.
     */
    public int selectedIndex;

    /**
     * True when updateChannels finds that the channel selected in the new list has the same id as
     * the old current tab.
     */
    public boolean scrollToDefault;

    /**
     * Becomes true once a page list scrolls past its first item; cleared when a tab switch event
     * carries a valid old index.
     */
    private boolean hasScrolled;

    /**
     * Last first-visible position seen on tab 0, compared with the next one to detect upward
     * scrolling.
     */
    private int lastScrollY;

    /**
     * Deepest first-visible position reached while channel 100 is current; it only grows.
     */
    private int maxScrollY;

    private boolean recItemClicked;

    /**
     * Set when a tab switch moves between two different valid indexes.
     */
    private boolean tabSwitchPending;

    public boolean autoRefresh;

    /**
     * First visible position captured when a list enters state 1, the touch-scroll state of
     * AbsListView.
     */
    private int firstVisiblePos;

    /**
     * Non-null while a tip counts as shown; hideTipView resets it to null.
     */
    public Article tipState;

    /**
     * canDismiss skips its delayed tab refresh when the current time is within 1000 ms of this
     * value.
     */
    long lastTabTime;

    public FrameLayout tabContainer;

    /**
     * Align codes for findCardPosition: getCardPosition passes the centre code and getCardOffset
     * the bottom code.
     */
    private final int alignTop = 0;

    private final int alignCenter = 1;

    private final int alignBottom = 2;

    /**
     * Sum, in milliseconds, of the operation windows active at the last hasTimedChannel scan.
     */
    public long subscribedTime;

    /**
     * Tracks whether the update tip on the channel bar is shown.
     */
    public boolean hasAddRedTip;

    private boolean preCreate;

    /**
     * One-shot flag, true from construction, consumed by the first onLayout.
     */
    private boolean needLayout;

    /**
     * Faded out by hideTipView and hidden on every tab switch event.
     */
    public TextView hintView;

    /**
     * Counts as showing only while attached to a parent; removed on event 225 or faded on a back
     * key release.
     */
    public InterestPanelView floatView;

    // Reloads the current channel when the given refresh time (in seconds) is older than the configured interval
    static void refreshIfExpired(ChannelContainer container, long lastRefreshTime) {
        container.getCurrentTab();
        // Time is compared in seconds, e.g. interval 600, last refresh 1000, now 1700: 700 > 600,
        // so the tab reloads.
        long now = System.currentTimeMillis() / 1000L;
        long interval = ChannelUtils.getRefreshInterval();
        // An interval of zero or less turns expiry off, so only the first-show notice is sent.
        if (interval > 0L && now - lastRefreshTime > interval) {
            if (container.tabPager != null) {
                container.tabPager.refreshCurrentTab();
            }
            container.notifyTabChanged(false);
            PooledBundle b = PooledBundle.obtain();
            b.put(EventKeys.FORCE_REFRESH, Boolean.valueOf(true));
            b.put(EventKeys.SCROLL_TO_TOP, Boolean.valueOf(true));
            b.put(EventKeys.REFRESH_COUNT, Integer.valueOf(0));
            b.put(EventKeys.CHANNEL_ID, Long.valueOf(container.getCurrentSubChannelId()));
            b.put(EventKeys.REFRESH_TYPE, Integer.valueOf(0));
            // Event 23 goes through this container's own onEntry, so the scroll handler sees the
            // forced refresh first.
            container.onEntry(23, b, null);
            b.recycle();
        } else {
            container.notifyTabChanged(true);
        }
    }

    // Notifies the current tab and its direct neighbours
    static void refreshAdjacentTabs(ChannelContainer container) {
        int currentTab = container.getCurrentTab();
        // Window of at most three tabs; e.g. tab 0 of five gives 0..1, and with no pager the end
        // stays 0.
        int start = Math.max(0, currentTab - 1);
        int end = Math.min(currentTab + 1, container.tabPager == null ? 0 : container.tabPager.getChannelCount() - 1);
        for (; start <= end; start++) {
            // The current tab gets a show report; each neighbour triggers notifyTabChanged(false).
            if (start == currentTab) {
                container.reportSubChannelShow();
            } else {
                container.notifyTabChanged(false);
            }
        }
    }

    /**
     * Does nothing unless a tip is marked shown; hideTipView then fades it and clears the mark.
     */
    static void hideTipIfShowing(ChannelContainer container) {
        if (container.tipState != null) {
            container.getCurrentTabView();
            container.hideTipView();
        }
    }

    /**
     * Builds only the root layout and the scroll handler; the bar, adapter and pager wait for
     * bindChannels.
     */
    public ChannelContainer(Context context, EntryVisitor host) {
        super(context, host);
        this.tabAdapter = null;
        this.currentItems = null;
        this.channelChanged = false;
        this.selectedIndex = 0;
        this.scrollToDefault = false;
        this.hasScrolled = false;
        this.lastScrollY = 0;
        this.maxScrollY = 0;
        this.recItemClicked = false;
        this.tabSwitchPending = false;
        this.autoRefresh = false;
        this.firstVisiblePos = 0;
        this.subscribedTime = 0L;
        this.hasAddRedTip = false;
        this.preCreate = false;
        // Lets the first layout pass send the initial list events in onLayout.
        this.needLayout = true;
        this.tabLayout = new LinearLayout(this.getContext());
        this.addView(tabLayout, new FrameLayout.LayoutParams(-1, -1));
        this.scrollListener = new ChannelTabCallback(this, this.host);
        // Registers for item clicks; event 493 repeats this registration.
        MediaFlowController.getInstance().bindContainer((ItemClickListener) this);
    }

    /**
     * Rebuilds the whole tab area from a channel list. With needKeepTabPos, the old strip's status
     * is read before the old container is removed, then applied to the new strip.
     */
    public final void bindChannels(List<Channel> items, int selectedPos, boolean needKeepTabPos) {
        TabPosition tabState = null;
        if (this.channelBar != null && needKeepTabPos) {
            tabState = this.channelBar.getChannelTabView().getStatus();
        }

        if (this.tabContainer != null) {
            this.tabLayout.removeView(this.tabContainer);
        }

        this.tabContainer = new FrameLayout(this.getContext());
        this.channels = items;
        // The bar and adapter get only the filtered channels, while the field keeps the full list.
        List<Channel> channelList = ChannelUtils.filterEnabledItems(items);
        this.channelBar = new ChannelTabHost(this.getContext(), channelList, selectedPos, this);
        FrameLayout.LayoutParams tabBarLp = new FrameLayout.LayoutParams(-1, this.channelBar.getViewHeight());
        this.channelBar.setLayoutParams(tabBarLp);
        this.channelBar.getChannelTabView().setStatus(tabState);
        this.tabAdapter = new ChannelPagerAdapter(this.getContext(), this, this, 0);
        this.tabAdapter.setChannels(channelList);
        this.tabPager = new ChannelTabLayout(this.getContext(), this.tabAdapter, this);
        this.tabPager.setTopScrollListener(new ImmerseBridge(this));
        // The pager starts on the first tab, so selectedPos 0 needs no call and indexes outside
        // the filtered list are ignored.
        this.tabPager.resetToFirstTab();
        this.tabContainer.addView(this.channelBar);
        this.tabLayout.addView(this.tabContainer, new android.widget.LinearLayout.LayoutParams(-1, -2));
        FrameLayout.LayoutParams tabPagerLp = new FrameLayout.LayoutParams(-1, -2);
        // Both views share one FrameLayout, so the pager is pushed down by the bar's height.
        tabPagerLp.topMargin = this.channelBar.getViewHeight();
        this.tabContainer.addView(this.tabPager, tabPagerLp);
        this.divider = new View(this.getContext());
        FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(-1, ThemeDrawables.dpToPxRounded(1.0F));
        // The 1 dp divider sits 2 dp above the bar's bottom edge, overlapping the bar.
        lineLp.topMargin = this.channelBar.getViewHeight() - ThemeDrawables.dpToPxRounded(2.0F);
        this.tabContainer.addView(this.divider, lineLp);
        if (selectedPos > 0 && selectedPos < channelList.size()) {
            this.selectTab(selectedPos, false, false);
        }

        if (this.hasTimedChannel()) {
            this.hasAddRedTip = true;
            this.channelBar.getChannelTabView().updateTipView.setVisibility(View.VISIBLE);
        } else {
            this.hasAddRedTip = false;
            this.channelBar.getChannelTabView().hideUpdateTip();
        }

        // Turns pull-to-refresh off on the new pages, then onShow applies the current theme to
        // them.
        this.setEditMode(false);
        this.onShow();
    }

    /**
     * Sums the windows of channels that carry a mark and whose window contains now, then reports
     * true only if that sum is positive and differs from the value stored under the config key.
     * Example: one window 1000..5000 at now 3000 adds 4000; a stored 4000 gives false, any other
     * value true.
     */
    private boolean hasTimedChannel() {
        boolean hasTimedChannel = false;
        if (this.channels != null && this.channels.size() != 0) {
            this.subscribedTime = 0L;
            long now = System.currentTimeMillis();
            for (Iterator<Channel> iterable = this.channels.iterator(); iterable.hasNext(); ) {
                Channel channel = iterable.next();
                // The window needs at least one bound set and now strictly between start and end.
                if (!StringUtils.isEmpty(channel.opMark) && (channel.opStart > 0L || channel.opEnd > 0L)
                        && now > channel.opStart && now < channel.opEnd) {
                    this.subscribedTime += channel.opEnd - channel.opStart;
                }
            }

            hasTimedChannel = this.subscribedTime > 0L && AppConfig.getLong("A6A5FE2B91D273C68E7BA9F6CDEE0CF1", 0L) != this.subscribedTime;
        }

        return hasTimedChannel;
    }

    /**
     * Sub-channel id via the adapter's item id, unlike getCurrentChannelId, which uses the
     * top-level channel id; both give -1 without an adapter.
     */
    public final long getCurrentSubChannelId() {
        return this.tabAdapter == null ? -1L : this.tabAdapter.getItemId(this.getCurrentTab());
    }

    public final long getCurrentChannelId() {
        return this.getChannelId(this.getCurrentTab());
    }

    private long getChannelId(int index) {
        return this.tabAdapter == null ? -1L : this.tabAdapter.getChannelIdAt(index);
    }

    public final int getCurrentTab() {
        return this.tabPager == null ? -1 : this.tabPager.getCurrentTab();
    }

    public final int getTabIndex(long channelId) {
        return this.tabAdapter == null ? -1 : this.tabAdapter.findPosition(channelId);
    }

    public final View getCurrentTabView() {
        return this.tabPager == null ? null : this.tabPager.getCurrentTabView();
    }

    public final ListView getCurrentListView() {
        View currentTabView = this.getCurrentTabView();
        // Null when the current page is not a ChannelPageView.
        return currentTabView instanceof ChannelPageView ? (ListView) ((ChannelPageView) currentTabView).getListView() : null;
    }

    public final View[] getAllTabView() {
        return this.tabPager == null ? null : this.tabPager.getAllTabView();
    }

    public final View getTabView(int position) {
        return this.tabPager == null ? null : this.tabPager.getTabView(position);
    }

    public final int getTabCount() {
        return this.tabAdapter == null ? 0 : this.tabAdapter.getCount();
    }

    /**
     * Jumps to a tab with no tip and the default gap of -1.
     */
    private void selectTab(int tabPos, boolean needAnim, boolean loadMore) {
        this.scrollToTab(tabPos, needAnim, loadMore, false, -1);
    }

    /**
     * Negative positions are ignored. The bar's selection is updated before the pager switches.
     */
    public final void scrollToTab(int tabPos, boolean needAnim, boolean bounceBack, boolean bShowTip, int nHorizontalGap) {
        if (tabPos >= 0) {
            if (this.channelBar != null) {
                this.channelBar.getChannelTabView().setTabSelected(tabPos, bShowTip);
            }

            if (this.tabPager != null) {
                this.tabPager.switchTab(tabPos, needAnim, bounceBack, nHorizontalGap);
            }
        }

    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once: on the first layout the current page's list is told its entries changed, then
        // event 44 with that list is sent to the page's handler.
        if (this.needLayout) {
            this.needLayout = false;
            View view = this.getCurrentTabView();
            if (view instanceof ChannelPageView) {
                ChannelPageView tabView = (ChannelPageView) view;
                if (tabView.contentListView != null) {
                    tabView.contentListView.onEntryChanged(0, null, null);

                    PooledBundle receiver = PooledBundle.obtain();
                    receiver.put(EventKeys.VIEW, tabView.contentListView);
                    tabView.eventHandler.onEntry(44, receiver, null);
                    receiver.recycle();
                }
            }
        }

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Key code 4 is the back key. On release, while debugMode is set and the panel is
        // attached, the key is consumed here and not dispatched further.
        if (event.getKeyCode() == 4 && event.getAction() == KeyEvent.ACTION_UP && ViewUtils.debugMode && this.isFloatShowing()) {
            InterestPanelView floatView = this.floatView;
            // The clicked flag keeps repeated back presses from starting a second fade.
            if (!floatView.clicked) {
                floatView.clicked = true;
                floatView.fadeOut();
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    @Override
    public final void onShow() {
        // Re-themes bar icons, every page, the divider and the guide; nothing happens before a
        // pager exists.
        super.onShow();
        if (this.tabPager != null) {
            if (this.channelBar != null) {
                ChannelTabHost channelBar = this.channelBar;
                if (channelBar.tabView != null) {
                    channelBar.tabView.refreshIcons();
                }

                for (int i = 0; i < this.channelBar.getChannelTabView().getItemCount(); ++i) {
                    View view = this.getTabView(i);
                    if (view instanceof ChannelPageView) {
                        ((ChannelPageView) view).onThemeChanged();
                    }
                }
            }

            if (this.divider != null) {
                this.divider.setBackgroundColor(ThemeDrawables.colorByName("default_bubble"));
            }

            if (this.guide != null) {
                this.guide.refreshTheme();
            }
        }

    }

    public final void setRecItemClickFlag(boolean b) {
        this.recItemClicked = b;
    }

    /**
     * Needs a non-negative sub-channel id and a non-empty user id.
     */
    public final void reportSubChannelShow() {
        long currentSubId = this.getCurrentSubChannelId();
        if (currentSubId >= 0L && !StringUtils.isEmpty(com.MelvaLor.mini.infoflow.config.InfoFlowManager.getInstance().getConfig().getUserId())) {
            Channel curChannel = this.getCurrentChannelItem();
            boolean hasData;
            // hasData is true only when the current sub-channel id differs from the top-level
            // channel id and is listed among that channel's sub-channels.
            if (curChannel != null && currentSubId != curChannel.id && curChannel.subChannels != null && !curChannel.subChannels.isEmpty()) {
                Iterator<Channel> subChannelIt = curChannel.subChannels.iterator();

                hasData = false;
                while (subChannelIt.hasNext()) {
                    if (subChannelIt.next().id == currentSubId) {
                        hasData = true;
                        break;
                    }
                }
            } else {
                hasData = false;
            }

            // The report is built off this call, on TaskScheduler queue 1.
            TaskScheduler.post(1, new ChannelDataLoader(this, hasData, curChannel, currentSubId));
        }

    }

    /**
     * Bounds-checked lookup in the adapter's channel list; null when the index falls outside it.
     */
    private Channel getCurrentChannelItem() {
        Channel item = null;
        if (this.tabAdapter != null) {
            ChannelPagerAdapter adapter = this.tabAdapter;
            int currentTab = this.getCurrentTab();
            if (currentTab >= 0 && adapter.channels != null && currentTab < adapter.channels.size()) {
                item = adapter.channels.get(currentTab);
            }
        }
        return item;
    }

    /**
     * Sends event 17 straight to the host, bypassing this container's own onEntry and the scroll
     * handler.
     */
    private void notifyTabChanged(boolean firstShow) {
        PooledBundle b = PooledBundle.obtain();
        b.put(EventKeys.CHANNEL_ID, Long.valueOf(this.getCurrentSubChannelId()));
        b.put(EventKeys.REFRESH_TYPE, Integer.valueOf(0));
        b.put(EventKeys.FIRST_SHOW, Boolean.valueOf(firstShow));
        this.host.onEntry(17, b, null);
        b.recycle();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case 1:
                this.firstVisiblePos = view.getFirstVisiblePosition();
                break;
            default:
                break;
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, state);
        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int curTab = this.getCurrentTab();
        // Depth is tracked only for channel 100.
        if (this.getChannelId(curTab) == 100L && firstVisibleItem > this.maxScrollY) {
            this.maxScrollY = firstVisibleItem;
        }

        if (!this.hasScrolled && firstVisibleItem > 0) {
            this.hasScrolled = true;
        }

        boolean scrollUp = false;
        // Upward scrolling is checked only on tab 0, when the first visible item moved back and
        // the list has children.
        if (curTab == 0 && this.lastScrollY != firstVisibleItem) {
            scrollUp = this.lastScrollY > firstVisibleItem && view != null && view.getChildCount() > 0;
            // One-time tip: e.g. lastScrollY 18, now 15 with 8 visible gives 23 > 20, so event 3
            // shows the text at the tab, and setting the flag stops any repeat.
            if (scrollUp && firstVisibleItem + visibleItemCount > 20 && this.channelBar != null && !AppConfig.isFlagSet("216a2323ffdffd29ab553ab373f5c245")) {
                PooledBundle b = PooledBundle.obtain();
                b.put(EventKeys.VIEW, this.channelBar.getChannelTabView().getTabViewAt(curTab));
                b.put(EventKeys.TEXT, ThemeDrawables.themeStringById(R.string.js));
                this.host.onEntry(3, b, null);
                b.recycle();
                AppConfig.setFlag("216a2323ffdffd29ab553ab373f5c245");
            }

            this.lastScrollY = firstVisibleItem;
        }

        boolean lastTab = false;
        ChannelConfig config = ChannelConfig.getInstance();
        long currentChannelId = this.getChannelId(curTab);
        if (config.active) {
            // Interest card logic applies only while active and within the first 105 positions.
            if (firstVisibleItem + visibleItemCount <= 105) {
                int pos;
                if (currentChannelId == 100L) {
                    pos = firstVisibleItem + visibleItemCount;
                    // Fires when the bottom of the visible range first reaches 15, or later
                    // crosses into a page that pageForPosition ranks after the page of the
                    // previous index.
                    boolean reachedFifteen = config.lastIndex < 15 && pos >= 15;
                    boolean nextPage = config.lastIndex >= 15 && pos > config.lastIndex
                            && ChannelConfig.pageForPosition(pos) > ChannelConfig.pageForPosition(config.lastIndex);
                    if (reachedFifteen || nextPage) {
                        // The page of the previous index decides: a zero slot in pageIndexes marks
                        // the point for an interest card.
                        int pageNo = ChannelConfig.pageForPosition(config.lastIndex);
                        boolean adShown = pageNo >= 0 && pageNo < config.pageIndexes.length
                                && config.pageIndexes[pageNo] != 0;
                        if (!adShown) {
                            lastTab = true;
                        } else {
                            lastTab = false;
                        }
                    }

                    // Remembers the bottom position for the next call, on channel 100 only.
                    config.lastIndex = pos;
                } else {
                    lastTab = false;
                }

                if (lastTab && config.guideEligible) {
                    // Clearing active makes this a one-time insertion even when no pending group
                    // exists to receive the card.
                    config.active = false;
                    // A card is added only if none is set; it is appended under key 100, creating
                    // the map and list when missing.
                    if (!config.hasCurrentCard()) {
                        config.currentCardId = CardType.INTEREST;
                        FeedCache feedCache = FeedCache.getInstance();
                        InterestCard interestCard = new InterestCard();
                        FeedAssembler assembler = feedCache.channels;
                        if (assembler.pendingItems != null) {
                            ArticleGroupHolder groupHolder = assembler.pendingItems;
                            if (groupHolder.articleGroups == null) {
                                groupHolder.articleGroups = new HashMap<>();
                            }
                            ArrayList<Card> cards = groupHolder.articleGroups.get(100L);
                            if (cards == null) {
                                cards = new ArrayList<>();
                                groupHolder.articleGroups.put(100L, cards);
                            }
                            cards.add(interestCard);
                        }
                    }
                }
            }
        }

        // Scroll positions reach the handler after local tracking.
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(view, firstVisibleItem);
        }

    }

    /**
     * Records whether the channel list changed and, if so, picks the tab to show in the new list
     * and hands both to the bar.
     */
    public final void updateChannels(List<Channel> oldList, List<Channel> newList) {
        this.channelChanged = ChannelUtils.hasChanges(oldList, newList);
        if (this.channelChanged && this.channelBar != null) {
            int currentIndex = this.channelBar.getChannelTabView().getCurrentTab();
            // Needs both lists and a current bar index inside the old list.
            if (newList != null && oldList != null && currentIndex < oldList.size()) {
                this.scrollToDefault = false;
                long currentId = oldList.get(currentIndex).id;
                this.selectedIndex = -1;
                long selectId = 100L;

                // A channel flagged dirty wins; without one, the current channel's id is searched,
                // and failing both the index falls back to 0.
                for (int i = 0; i < newList.size(); ++i) {
                    if (newList.get(i).dirty) {
                        selectId = newList.get(i).id;
                        this.selectedIndex = i;
                        break;
                    }
                }

                if (this.selectedIndex == -1) {
                    long currentClickedChannelId = this.getCurrentChannelId();

                    for (int i = 0; i < newList.size(); ++i) {
                        if (newList.get(i).id == currentClickedChannelId) {
                            this.selectedIndex = i;
                            break;
                        }
                    }
                }

                // With no dirty channel selectId stays 100, so e.g. an old current tab of id 100
                // also sets scrollToDefault.
                if (currentId == selectId) {
                    this.scrollToDefault = true;
                }

                this.currentItems = newList;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }

                this.channelBar.getChannelTabView().setTabData(this.currentItems, this.selectedIndex);
            }
        }
    }

    public static List<Channel> filterChannels(List<Channel> channels) {
        return ChannelUtils.filterEnabledItems(channels);
    }

    public final boolean isFloatShowing() {
        return this.floatView != null && this.floatView.getParent() != null;
    }

    /**
     * Returns the last tab index whose right edge is at or left of the add-channel area, stopping
     * at the first tab that crosses it. Example: right edges 100, 200, 300 with the area at 250
     * give 1. Requires a bound bar.
     */
    public final int getChannelInsertPosition() {
        List<Rect> rectList = this.channelBar.getChannelTabView().getTabViewRectList();
        Rect addContainerRect = this.channelBar.getChannelTabView().getAddChannelContainorRect();
        int size = rectList.size();
        int insertPos = 0;

        for (int i = 0; i < size && rectList.get(i).right <= addContainerRect.left; ++i) {
            insertPos = i;
        }

        return insertPos;
    }

    @Override
    public final boolean canDismiss() {
        // Marks the current tab shown and refreshes it; a further refresh is posted after 200 ms
        // unless lastTabTime is within one second.
        if (this.tabPager != null) {
            this.tabPager.onCurrentTabShown();
            this.tabPager.refreshCurrentTab();
            int currentTab = this.getCurrentTab();
            long now = System.currentTimeMillis();
            if (Math.abs(now - this.lastTabTime) > 1000L) {
                this.postDelayed(new TabRefreshTask(this, currentTab), 200L);
            }
        }

        if (!AppConfig.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false)) {
            AppConfig.putBoolean("DC9751FEA112240C335DDA832F81CAEB", true);
        }

        // Dismissal is never refused.
        return true;
    }

    @Override
    public final boolean onEntry(int eventType, PooledBundle data, PooledBundle result) {
        // Defaults to consumed, so without a scroll handler every event stops here.
        boolean isConsumed = true;
        if (this.scrollListener != null) {
            isConsumed = this.scrollListener.handleEvent(eventType, data);
        }

        if (!isConsumed) {
            switch (eventType) {
                // Pager tab change: TO_VALUE holds the new index and FROM_VALUE the old; both must
                // be present for unboxing.
                case 4:
                    boolean tabSelected = false;
                    if (data != null) {
                        int newIndex = (Integer) data.get(EventKeys.TO_VALUE);
                        int oldIndex = (Integer) data.get(EventKeys.FROM_VALUE);
                        if (this.tabPager != null) {
                            this.tabPager.switchRequested = false;
                        }

                        // The bar follows the pager so both show the same tab.
                        if (this.channelBar != null) {
                            this.channelBar.getChannelTabView().setCurrentTab(newIndex);
                        }

                        TaskScheduler.post(2, new TabRefreshTask2(this));
                        if (oldIndex >= 0) {
                            this.hasScrolled = false;
                        }

                        if (newIndex != oldIndex && oldIndex >= 0) {
                            this.tabSwitchPending = true;
                            this.autoRefresh = false;
                        }

                        long oldChannelId = this.getChannelId(oldIndex);
                        long newChannelId = this.getChannelId(newIndex);
                        FeedCache.getInstance().maxSize = newChannelId;
                        TipChannelManager.removeChannels("n", Long.valueOf(newChannelId));
                        TipChannelManager.removeChannels("w", Long.valueOf(oldChannelId));
                        // A page refresh is asked for only when both ids are valid and differ.
                        tabSelected = oldChannelId >= 0L && newChannelId >= 0L && oldChannelId != newChannelId;
                        if (tabSelected) {
                            View view = this.getCurrentTabView();
                            if (view instanceof ChannelPageView) {
                                ((ChannelPageView) view).refreshIfStale(false);
                            }
                        }

                        if (this.hintView != null) {
                            this.hintView.setVisibility(View.GONE);
                        }

                        // The host receives the same bundle with the new channel id added.
                        data.put(EventKeys.CHANNEL_ID, Long.valueOf(this.getChannelId(newIndex)));
                        this.host.onEntry(eventType, data, null);
                    }
                    break;
                // Event 43 resets the list at once; events 44 and 45 wait 500 ms.
                case 43:
                    if (data != null) {
                        View view1 = (View) data.get(EventKeys.VIEW);
                        if (view1 instanceof ListView) {
                            MediaFlowController.getInstance().resetListView((ListView) view1, 0L);
                        }
                    }
                    break;
                case 44:
                case 45:
                    if (data != null) {
                        View view = (View) data.get(EventKeys.VIEW);
                        if (view instanceof ListView) {
                            MediaFlowController.getInstance().resetListView((ListView) view, 500L);
                        }
                    }
                    break;
                // Switch request from outside: without HAS_NEW_CONTENT, new content is assumed
                // when the index differs from the bar's current tab. Needs a bound pager and bar.
                case 200:
                    InfoflowStatistics.getInstance().tabStyle = 0;
                    if (data != null) {
                        int index = (Integer) data.get(EventKeys.TARGET_INDEX);
                        boolean hasNewContent;
                        if (data.get(EventKeys.HAS_NEW_CONTENT) != null) {
                            hasNewContent = ((Boolean) data.get(EventKeys.HAS_NEW_CONTENT)).booleanValue();
                        } else {
                            hasNewContent = this.channelBar.getChannelTabView().getCurrentTab() != index;
                        }

                        TipChannelManager.removeChannels("a", Long.valueOf(this.getChannelId(index)));
                        this.tabPager.switchToTab(index, hasNewContent);
                    }
                    break;
                // Events 212, 213 and 215 move the bar strip and need a non-null bundle.
                case 212:
                    if (this.channelBar != null) {
                        int tab1 = (Integer) data.get(EventKeys.VIEW_WIDTH);
                        this.channelBar.getChannelTabView().scrollToTab(tab1);
                    }
                    break;
                case 213:
                    if (this.channelBar != null) {
                        int start = (Integer) data.get(EventKeys.TO_VALUE);
                        int target = (Integer) data.get(EventKeys.FROM_VALUE);
                        this.channelBar.getChannelTabView().scrollByPixels(start, target);
                    }
                    break;
                case 214:
                    if (this.channelBar != null) {
                        ((Integer) data.get(EventKeys.TO_VALUE)).intValue();
                        ((Integer) data.get(EventKeys.FROM_VALUE)).intValue();
                        this.channelBar.getChannelTabView().ensureTabsLoaded();
                    }
                    break;
                case 215:
                    if (this.channelBar != null) {
                        int fromIndex = (Integer) data.get(EventKeys.VIEW_WIDTH);
                        int toIndex = (Integer) data.get(EventKeys.SCROLL_OFFSET);
                        this.channelBar.getChannelTabView().scrollByOffset(fromIndex, toIndex);
                        int tab = this.getCurrentTab();
                    }
                    break;
                // Closes the floating panel; if it was expanded, the current tab is reselected
                // with animation, and the host is told.
                case 225:
                    if (this.isFloatShowing()) {
                        this.removeView(this.floatView);
                        if (this.floatView.expanded) {
                            this.selectTab(this.getCurrentTab(), true, true);
                        }

                        if (host != null) {
                            host.onEntry(225, null, null);
                        }
                    }
                    break;
                case 316:
                    this.setEditMode(true);
                    break;
                case 493:
                    MediaFlowController.getInstance().bindContainer((ItemClickListener) this);
                    break;
                // Unhandled codes go to the host, whose answer is returned; handled codes other
                // than 4 and 225 stay here.
                default:
                    isConsumed = false;
            }

            if (!isConsumed) {
                isConsumed = this.host.onEntry(eventType, data, result);
            }
        }

        return isConsumed;
    }

    /**
     * Writes the flag as the pull-to-refresh setting on the adapter and on every existing page:
     * bindChannels passes false, event 316 true.
     */
    private void setEditMode(boolean edit) {
        if (this.tabAdapter != null) {
            this.tabAdapter.pullToRefreshEnabled = edit;
        }

        View[] allTabView = this.getAllTabView();
        if (allTabView != null) {
            for (View view : allTabView) {
                if (view instanceof ChannelPageView) {
                    ((ChannelPageView) view).setPullToRefreshEnabled(edit);
                }
            }
        }
    }

    /**
     * Converts a data index into a list position that counts header rows.
     */
    public final void setSelectionItem(int index) {
        ListView listView = this.getCurrentListView();
        if (listView != null) {
            listView.setSelection(this.getListPosition(index));
        }

    }

    /**
     * Centre align with a default of 0: the card's visible top relative to the list top.
     */
    public final int getCardPosition(Article article) {
        return this.findCardPosition(article, 0, 1);
    }

    /**
     * Bottom align with Integer.MIN_VALUE as the not-found value.
     */
    public final int getCardOffset(Article article) {
        return this.findCardPosition(article, -2147483648, 2);
    }

    /**
     * Scans the visible children of the current page's list for the card whose data id equals the
     * article id and measures it against the list's visible rect. Returns defValue when no card
     * matches or the page is not a ChannelPageView.
     */
    public final int findCardPosition(Article article, int defValue, int align) {
        View view = this.getCurrentTabView();
        if (view instanceof ChannelPageView) {
            ListView listView = (ListView) ((ChannelPageView) view).getListView();

            for (int i = 0; i < listView.getChildCount(); ++i) {
                View view1 = listView.getChildAt(i);
                if (view1 instanceof BaseCardView) {
                    BaseCardView feedCardView = (BaseCardView) view1;
                    // The first card without data, or a null article, ends the scan with defValue.
                    if (feedCardView == null || feedCardView.getInfoFlowCardData() == null || article == null) {
                        return defValue;
                    }

                    if (StringUtils.isEqual(feedCardView.getInfoFlowCardData().getId(), article.getId())) {
                        Rect rct = new Rect();
                        view1.getGlobalVisibleRect(rct);
                        Rect parent = new Rect();
                        listView.getGlobalVisibleRect(parent);
                        // Top align rebuilds the real top of a clipped card: list top 100, card
                        // top 50, height 300 gives a visible rect 100..350 and 350 - 300 - 100 =
                        // -50.
                        if (align == this.alignTop) {
                            defValue = rct.bottom - view1.getHeight() - parent.top;
                            return defValue;
                        }
                        if (align == this.alignCenter) {
                            defValue = rct.top - parent.top;
                            return defValue;
                        }
                        // Bottom align gives zero or less while the card ends inside the list.
                        if (align == this.alignBottom) {
                            defValue = rct.bottom - parent.bottom;
                            return defValue;
                        }
                    }
                }
            }
        }

        return defValue;
    }

    public final void setPreCreate(boolean preCreate) {
        this.preCreate = preCreate;
    }

    public final List<Channel> getChannelItems() {
        return this.channels;
    }

    public final void setHasShowAddRedTip(boolean hasShow) {
        this.hasAddRedTip = hasShow;
    }

    private long getQiquChannelID() {
        return ConfigReader.getLong("qiqu_channel_id");
    }

    public final void hideTipView() {
        if (this.hintView != null) {
            // Fades the hint from opaque to clear over 200 ms, with the listener attached after
            // the start.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this.hintView, "alpha", new float[]{1.0F, 0.0F});
            anim.setDuration(200L);
            anim.start();
            anim.addListener(new HintFadeListener(this));
        }

        // The tip mark is cleared at once, before the fade ends.
        this.tipState = null;
    }

    /**
     * Clicks arrive here through the MediaFlowController registration made in the constructor and
     * on event 493.
     */
    @Override
    public final void onItemClick(long channelId, View view, int pos) {
        View currentView = getCurrentTabView();
        ChannelPageView tabView = currentView instanceof ChannelPageView ? (ChannelPageView) currentView : null;
        // Clicks for other channels are ignored, as are clicks while the current view is not a page.
        if (tabView != null && tabView.getChannelId() == channelId) {
            tabView.handleItemClick(view, pos);
        }
    }

    final boolean isVideoChannel() {
        long videoChannelId = 10016L;
        // 10016 is kept when the A/B value is missing or not a number, because the parse failure
        // is swallowed.
        String videoIdStr = AbTestConfig.getInstance().getValue("home_tab_video_channel_id");

        try {
            videoChannelId = Long.parseLong(videoIdStr);
        } catch (Exception ignored) {
        }

        // Compares the top-level channel id, not the sub-channel id.
        long curChannelId = this.getCurrentChannelId();
        return curChannelId == videoChannelId;
    }

    /**
     * Adds the header count, e.g. index 3 with one header gives 4; unchanged when no list is
     * shown.
     */
    public final int getListPosition(int originIndex) {
        ListView currentList = this.getCurrentListView();
        if (currentList != null) {
            originIndex += currentList.getHeaderViewsCount();
        }
        return originIndex;
    }
}
