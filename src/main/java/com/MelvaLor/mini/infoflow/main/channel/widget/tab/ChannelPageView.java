/*
 * Shows one channel's feed inside a FrameLayout and switches between a guide list shown while
 * loading or after errors and the card feed list. Each list sits in its own pull-to-refresh header
 * wrapper, and a strip of up to five sub-channel tabs and a tips container sit on top.
 * switchChannel and setChannelId pick the current channel, rebuild the strip and choose a state.
 * setLoadState and the show*State methods then put one wrapper into the tab bar container and
 * record a LoadState per channel id in channelStates. onDataResult turns a finished request into
 * one of those states plus refresh labels, and the scroll callbacks slide the strip with two
 * animators and load more near the bottom. onEntry adds the channel id, tag and source to each
 * event, handles some codes itself and forwards the rest to the outer handler.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.RefreshTipView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.ColorScaleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TabTouchHandler and EntryVisitor so a host can pass tab touches and events through
 * this view; the OnClickListener method is empty.
 */
public final class ChannelPageView extends FrameLayout implements View.OnClickListener, AbsListView.OnScrollListener,
        com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler, com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor {
    /**
     * Widget for the channel's selected card, kept between calls to updateCardView and rebuilt
     * only when the card type changes.
     */
    private com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView cardView;

    /**
     * City header placed on the feed list by showNormalState when the current id is 200; created
     * on first need.
     */
    private com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView selectCityView = null;
    /**
     * City header placed on the guide list by showErrorState when the current id is 200; kept
     * apart from selectCityView so each list has its own header view.
     */
    private com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView selectCityHeader = null;

    /**
     * Match-parent layout params in both directions, built once in the constructor.
     */
    FrameLayout.LayoutParams fullLayoutParams = null;
    /**
     * Receives every onScroll and onScrollStateChanged call after this view's own handling; null
     * means none is forwarded.
     */
    AbsListView.OnScrollListener externalScrollListener = null;

    /**
     * LoadState per channel id, filled with INIT for each sub-channel (or for the channel itself)
     * by rebuildChannelStates. Looking up an id not in the map gives null, which every comparison
     * here treats as "not NORMAL".
     */
    private Map<Long, LoadState> channelStates;

    /**
     * setLoadState does nothing when asked for a state equal to this value.
     */
    private LoadState loadState;
    private final int defaultPageSize;

    boolean isEditMode;
    /**
     * When true, both wrappers have pull-to-refresh turned off, onDataResult keeps the request's
     * extra string, and each refresh event 23 gets a counter and that extra.
     */
    private boolean isFromTag;
    /**
     * Counts refresh events 23 sent while isFromTag is set; the count is put into the event's
     * params.
     */
    private int fromTagCount;
    private String extra;
    private int cardStyle;
    boolean isAttached;
    /**
     * First visible position seen in the last onScroll call; onScroll compares the new one with it
     * to tell the scroll direction.
     */
    private int lastFirstVisible;
    /**
     * Top of the first list child when the last movement was recorded; 0 means "not set", and
     * onScroll then takes the next top as the new baseline.
     */
    private int lastScrollTop;

    RefreshStatusTask refreshTask;

    /**
     * Default SOURCE_ID that onEntry puts into events that carry none or a negative one.
     */
    private int sourceId;
    private int tabIndex;

    /**
     * Guide list wrapped by pullRefreshWrapper; it is shown during loading and after errors, and
     * switchChannel fills it with placeholder items.
     */
    com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView refreshListView;

    /**
     * Outer handler that onEntry forwards to and that the queries for events 512, 513 and 514 are
     * sent to.
     */
    com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor eventHandler;

    private String channelTag;
    private com.MelvaLor.mini.infoflow.flow.channel.Channel channelItem;
    RefreshHeaderView pullRefreshWrapper;
    private FrameLayout contentContainer;
    /**
     * Vertical layout that holds only one wrapper at a time. setChannelId scrolls it to
     * -stripHeight when the channel has sub-channels and to 0 when it has none.
     */
    LinearLayout tabBarContainer;
    /**
     * Tab strip for sub-channels, added to contentContainer by showWrapper above the wrapper area.
     */
    ChannelTabStrip subTitleView;

    public com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView contentListView;

    /**
     * Its dataSource.cardId is the value getCurrentChannelId returns, so the adapter's data source
     * defines which channel is current.
     */
    com.MelvaLor.mini.infoflow.main.channel.widget.feed.CardAdapter adapter;

    private RefreshTipView tipsView;
    FrameLayout tipsContainer;
    private ValueAnimator showAnimator;

    /**
     * A scroll counts as movement in onScroll only after the first child's top shifts by more than
     * twice this distance.
     */
    private int touchSlop;
    int pageCount;

    private ValueAnimator pullUpAnimator;
    private ValueAnimator pullDownAnimator;

    long lastChannelId;

    /**
     * Set by event 108 and cleared by event 109 in onEntry.
     */
    boolean isVisible;
    /**
     * Set by event 130 and cleared by event 131 in onEntry.
     */
    boolean isSuspended;
    RefreshHeaderView listWrapper;

    /**
     * Sends event 514 with the current id straight to the outer handler through
     * PooledBundle.visit, not through this view's onEntry, so the tag and source fields are not
     * added.
     */
    static void notifyWeexRefresh(ChannelPageView view) {
        PooledBundle.obtain()
                .put(EventKeys.CHANNEL_ID, Long.valueOf(view.getCurrentChannelId())).visit(514, view.eventHandler)
                .recycle();
    }

    // Counts pull refreshes per channel for the refresh tips, then sends the refresh request.
    static void triggerRefresh(ChannelPageView view) {
        com.MelvaLor.mini.infoflow.main.channel.guide.RefreshGuideTracker tracker = com.MelvaLor.mini.infoflow.main.channel.guide.RefreshGuideTracker.getInstance();
        long currentChannelId = view.getCurrentChannelId();
        // A channel with no stored count starts at 0, so its first refresh gives nextCount 1.
        Long storedCount = tracker.refreshCounts.get(currentChannelId);
        long nextCount = (storedCount != null ? storedCount.longValue() : 0L) + 1L;
        boolean saveCount;
        // Only two channel ids have tip counting; for any other channel saveCount stays false and
        // no count is stored.
        if (currentChannelId == 100L) {
            if (!tracker.firstTipShown && !tracker.isFirstTipBlocked()) {
                // -1 marks the config value as not read yet; it is read once with default 0 and
                // cached on the tracker.
                if (tracker.firstTipTimes == -1) {
                    tracker.firstTipTimes = com.MelvaLor.mini.config.AppConfig.getInt("2FF7C790F3F8005D19A020604E085082", 0);
                }
                if (tracker.firstTipTimes < 2) {
                    // Example: stored 2 gives nextCount 3 > 2. If this channel's tip count is at
                    // most 1, the tip is marked pending and the count is not saved, so the next
                    // refresh checks again. Otherwise the tip count and the refresh count are both
                    // reset to 0. Stored 0 or 1 simply saves 1 or 2.
                    if (nextCount > 2L) {
                        if (tracker.getTipCount(currentChannelId) <= 1L) {
                            tracker.firstTipPending = true;
                            saveCount = false;
                        } else {
                            tracker.tipCounts.put(currentChannelId, 0L);
                            nextCount = 0L;
                            saveCount = true;
                        }
                    } else {
                        saveCount = true;
                    }
                } else {
                    saveCount = false;
                }
            } else {
                saveCount = false;
            }
        } else if (currentChannelId == 923258246L && !tracker.secondTipShown && !tracker.secondTipBlocked) {
            if (tracker.secondTipTimes == -1) {
                tracker.secondTipTimes = com.MelvaLor.mini.config.AppConfig.getInt("9EC69ADF5C5889B5CC9D21E0307721EF", 0);
            }
            if (tracker.secondTipTimes < 3) {
                if (nextCount > 2L) {
                    if (tracker.getTipCount(currentChannelId) <= 1L) {
                        tracker.secondTipPending = true;
                        saveCount = false;
                    } else {
                        tracker.tipCounts.put(currentChannelId, 0L);
                        nextCount = 0L;
                        saveCount = true;
                    }
                } else {
                    saveCount = true;
                }
            } else {
                saveCount = false;
            }
        } else {
            saveCount = false;
        }
        if (saveCount) {
            tracker.refreshCounts.put(currentChannelId, nextCount);
        }
        // The refresh goes through view.onEntry rather than straight to the handler, so the
        // channel id, tag, source and from-tag counter are added before forwarding. The bundle is
        // recycled only after the call returns.
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.IS_REFRESH, Boolean.valueOf(true));
        // autoRefresh of the feed list wrapper tells the receiver whether the refresh was started
        // by the wrapper itself.
        bundle.put(EventKeys.PULL_TRIGGERED, Boolean.valueOf(view.listWrapper.autoRefresh));
        bundle.put(EventKeys.REQUEST_DETAIL_TYPE, Integer.valueOf(view.listWrapper.getRequestDetailType()));
        view.onEntry(23, bundle, null);
        bundle.recycle();
        // Marks the feed list to fade out its current items ahead of the new results.
        view.markFadeOutPending();
    }

    public ChannelPageView(Context context, com.MelvaLor.mini.infoflow.flow.channel.Channel channel, String tag,
                    com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor entryVisitor) {
        // Convenience form with tabIndex -1, sourceId 9 and cardStyle -1.
        this(context, -1, channel, tag, 9, entryVisitor, -1);
    }

    public ChannelPageView(Context context, int tabIndex,
            com.MelvaLor.mini.infoflow.flow.channel.Channel channel, String tag, int sourceId,
            com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor entryVisitor, int cardStyle) {
        // The order matters: channelStates must exist before switchChannel reads and writes it,
        // and the adapter, both wrappers and the strip must exist before switchChannel, which uses
        // all of them.
        super(context);
        this.tabIndex = -1;
        this.loadState = LoadState.INIT;
        this.defaultPageSize = 10;
        this.isEditMode = false;
        this.isFromTag = false;
        this.fromTagCount = 0;
        this.cardStyle = -1;
        this.isAttached = false;
        this.lastFirstVisible = 0;
        this.lastScrollTop = 0;
        this.refreshTask = new RefreshStatusTask(this, (byte) 0);
        this.sourceId = sourceId;
        this.tabIndex = tabIndex;
        this.eventHandler = entryVisitor;
        this.channelTag = tag;
        this.channelItem = channel;
        this.cardStyle = cardStyle;
        rebuildChannelStates();
        // The resolved id is the sub-channel to show first; it is stored on both wrappers and
        // passed to the adapter and to switchChannel.
        long channelId = channel.resolveCurrentId();
        this.refreshListView = new com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView(getContext(), this);
        this.pullRefreshWrapper = new RefreshHeaderView(getContext(), this.refreshListView);
        this.pullRefreshWrapper.setCallback(new ShowHideCallback(this));
        this.pullRefreshWrapper.lastUpdateTime = channelId;
        if (this.contentContainer == null) {
            this.contentContainer = new FrameLayout(getContext());
            // Sets this view's own params to full width and wrap-content height, then adds the
            // content container as its only child at this point.
            setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            addView(this.contentContainer);
        }
        if (this.tabBarContainer == null) {
            this.tabBarContainer = new LinearLayout(getContext());
            // 1 is LinearLayout.VERTICAL.
            this.tabBarContainer.setOrientation(1);
            this.contentContainer.addView(this.tabBarContainer);
        }
        if (this.subTitleView == null) {
            // The strip is only created here; showWrapper adds it to the content container the
            // first time a wrapper is shown.
            this.subTitleView = new ChannelTabStrip(getContext(), this);
            this.subTitleView.setBackgroundColor(getDefaultBackgroundColor());
        }
        this.contentListView = new com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView(getContext(), this);
        this.contentListView.setEnableLayoutAnimation(true);
        this.listWrapper = new RefreshHeaderView(getContext(), this.contentListView);
        this.listWrapper.setCallback(new ToggleCallback(this));
        this.listWrapper.lastUpdateTime = channelId;
        // From here on getCurrentChannelId returns the adapter's id instead of -1.
        this.adapter = new com.MelvaLor.mini.infoflow.main.channel.widget.feed.CardAdapter(this, channelId, this.channelTag, this.cardStyle);
        this.contentListView.setAdapter(this.adapter);
        this.contentListView.setOnScrollListener(new ListScrollListener(this));
        this.fullLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        switchChannel(channelId);
        // touchSlop is read after switchChannel, so any onScroll before this line compares against
        // 0.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.externalScrollListener = onScrollListener;
    }

    /**
     * Builds the tips container once and keeps it GONE until setTipsVisible(true). The 350 ms
     * animator from 0 to 1 drives TabAlphaUpdateListener each time the tips are shown.
     */
    private void ensureTipsView() {
        if (this.tipsContainer == null) {
            this.tipsContainer = new FrameLayout(getContext());
            this.tipsContainer.setVisibility(View.GONE);
            this.tipsView = new RefreshTipView(getContext(), this);
            this.tipsView.setPadding(0, 0, 0, 0);
            this.tipsContainer.addView(this.tipsView, -1, -2);
            this.showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.showAnimator.setDuration(350);
            this.showAnimator.addUpdateListener(new TabAlphaUpdateListener(this));
        }
    }

    public final ChannelTabStrip getSubTitleView() {
        return this.subTitleView;
    }

    public static int getDefaultBackgroundColor() {
        return com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_white");
    }

    /**
     * The container is removed from any current parent first, because addView fails for a child
     * that already has one. Its top margin equals the feed list's top bar height, so the tips sit
     * just below that bar.
     */
    private void attachTipsView() {
        ensureTipsView();
        if (this.tipsContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.tipsContainer.getParent()).removeView(this.tipsContainer);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = contentListView.getTopBarHeight();
        addView(this.tipsContainer, layoutParams);
    }

    /**
     * Showing restarts the fade-in animation every time; hiding takes effect at once with no
     * animation.
     */
    final void setTipsVisible(boolean visible) {
        ensureTipsView();
        if (visible) {
            this.tipsContainer.setVisibility(View.VISIBLE);
            this.showAnimator.start();
            return;
        }
        this.tipsContainer.setVisibility(View.GONE);
    }

    /**
     * Makes channelId current and then picks a view. WEEX is chosen when the outer handler reports
     * the channel as special (event 513). Otherwise the guide list loads when the adapter is
     * empty, or the feed list is shown and jumped back to its first item.
     */
    public final void switchChannel(long channelId) {
        setChannelId(channelId);
        if (this.listWrapper != null) {
            this.listWrapper.lastUpdateTime = channelId;
            this.listWrapper.isContentAtTop();
        }
        if (this.pullRefreshWrapper != null) {
            this.pullRefreshWrapper.lastUpdateTime = channelId;
            this.pullRefreshWrapper.isContentAtTop();
        }
        if (this.refreshListView != null) {
            this.refreshListView.showPlaceholderItems();
        }
        if (queryCachedFlag()) {
            setLoadState(LoadState.WEEX);
        } else if (this.adapter.getCount() <= 0) {
            showLoadingState();
        } else {
            showNormalState();
            if (!(this.contentListView == null || this.contentListView.getFirstVisiblePosition() == 0)) {
                this.contentListView.setSelection(0);
            }
        }
        // 1 and 0 are View.LAYER_TYPE_SOFTWARE and LAYER_TYPE_NONE: disabled channels draw the
        // feed list in software.
        if (com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.isChannelDisabled(channelId)) {
            ViewCompat.setLayerType(this.contentListView, 1, null);
        } else {
            ViewCompat.setLayerType(this.contentListView, 0, null);
        }
    }

    /**
     * Returns a new header with its click listener on each call; callers store the result so each
     * list gets one header.
     */
    private com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView getSelectCityView() {
        com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView createHeader = com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView.createHeader(getContext());
        createHeader.setOnClickListener(new TabClickListener2(this));
        return createHeader;
    }

    /**
     * Redraws the adapter's rows, forces an ad collector scan if refreshIfStale's condition holds,
     * then refreshes the pinned card widget.
     */
    public final void refreshContent() {
        this.adapter.notifyDataSetChanged();
        refreshIfStale(true);
        updateCardView();
    }

    /**
     * True while either strip animator is running; setChannelId then leaves the tab bar scroll
     * position alone so it does not fight the animation.
     */
    private boolean isAnimating() {
        return (this.pullUpAnimator != null && this.pullUpAnimator.isRunning()) || (this.pullDownAnimator != null && this.pullDownAnimator.isRunning());
    }

    /**
     * Clears all previous states, so every channel, including ones seen before, starts again at
     * INIT. A null channel item leaves the map empty.
     */
    private void rebuildChannelStates() {
        if (this.channelStates == null) {
            this.channelStates = new HashMap<>();
        }
        this.channelStates.clear();
        if (this.channelItem != null) {
            if (this.channelItem.subChannels != null) {
                for (com.MelvaLor.mini.infoflow.flow.channel.Channel channel : this.channelItem.subChannels) {
                    this.channelStates.put(channel.id, LoadState.INIT);
                }
            } else {
                this.channelStates.put(this.channelItem.id, LoadState.INIT);
            }
        }
    }

    /**
     * Reads the current channel's selected card from FeedCache. Only a FeedItemCard gets a widget,
     * which is bound at position 0 and passed with its height to the feed wrapper. Any other card,
     * or none, clears the wrapper's pinned content with (null, 0).
     */
    final void updateCardView() {
        com.MelvaLor.mini.infoflow.article.Card card = com.MelvaLor.mini.infoflow.article2.FeedCache.getInstance().getChannel(getCurrentChannelId()).selected;
        if (card != null && card instanceof com.MelvaLor.mini.infoflow.article.FeedItemCard) {
            if (this.cardView == null || this.cardView.getCardType() != card.getType()) {
                this.cardView = com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory.createWidget(card.getType(), com.uc.common.util.app.AppContextProvider.getContext(), this.eventHandler);
            }
            if (this.cardView != null) {
                card.setTimestamp(getCurrentChannelId());
                this.cardView.bindCard(0, card);
                if (this.listWrapper != null) {
                    this.listWrapper.onContentScrolled(this.cardView, this.cardView.getCardHeight());
                }
            }
        } else if (this.listWrapper != null) {
            this.listWrapper.onContentScrolled(null, 0);
        }
    }

    /**
     * The ad collector scan runs only when the adapter's current id equals FeedCache's maxSize
     * value; force is passed through to scanCards.
     */
    public final void refreshIfStale(boolean force) {
        if (this.adapter != null && this.adapter.dataSource.cardId == com.MelvaLor.mini.infoflow.article2.FeedCache.getInstance().maxSize) {
            com.MelvaLor.mini.infoflow.main.base.ad.CollectorHolder.getInstance().scanCards(this.contentListView, force);
        }
    }

    /**
     * Records RETRY for the current id and shows the guide wrapper with the tips container.
     */
    private void showErrorState() {
        this.channelStates.put(Long.valueOf(getCurrentChannelId()), LoadState.RETRY);
        if (this.pullRefreshWrapper != null) {
            showWrapper(this.pullRefreshWrapper);
            attachTipsView();
        } else {
            com.ucweb.download.util.Logger.log();
        }
        if (this.adapter.dataSource.cardId == 200) {
            if (this.selectCityHeader == null) {
                this.selectCityHeader = getSelectCityView();
            }
            // The header is removed before it is added, so repeated error states leave one copy;
            // for any other id it is just removed.
            this.refreshListView.removeHeaderView(this.selectCityHeader);
            this.refreshListView.addHeaderView(this.selectCityHeader);
            return;
        }
        this.refreshListView.removeHeaderView(this.selectCityHeader);
    }

    private void showNormalState() {
        if (this.contentListView != null) {
            if (this.listWrapper == null) {
                com.ucweb.download.util.Logger.log();
                return;
            }
            // Going from RETRY to NORMAL tells the feed list to skip its next animation; going
            // from any other state does not.
            if (!(this.channelStates.get(Long.valueOf(getCurrentChannelId())) == LoadState.NORMAL)) {
                if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) == LoadState.RETRY) {
                    this.contentListView.skipNextAnimation = true;
                }
                this.channelStates.put(Long.valueOf(getCurrentChannelId()), LoadState.NORMAL);
            }
            showWrapper(this.listWrapper);
            attachTipsView();
            // The feed list becomes the refreshable child again, replacing a WEEX view that
            // setLoadState may have installed.
            setRefreshView(this.contentListView);
            if (this.adapter.dataSource.cardId == 200) {
                if (this.selectCityView == null) {
                    this.selectCityView = getSelectCityView();
                }
                // The header is first taken off this FrameLayout so it has no parent when the feed
                // list takes it.
                removeView(this.selectCityView);
                this.contentListView.replaceHeaderView(this.selectCityView);
            } else {
                this.contentListView.removeHeaderView(this.selectCityView);
            }
            refreshContent();
            this.channelStates.put(Long.valueOf(getCurrentChannelId()), LoadState.NORMAL);
            // The list state is set after refreshContent, so the list ends idle whatever the
            // refresh did.
            this.contentListView.setState(com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode.IDLE);
        }
    }

    /**
     * Records LOADING and shows the guide wrapper. The visibility check is posted so it runs on a
     * later message-queue turn, after the wrapper swap has been laid out.
     */
    private void showLoadingState() {
        this.channelStates.put(Long.valueOf(getCurrentChannelId()), LoadState.LOADING);
        if (this.pullRefreshWrapper != null) {
            showWrapper(this.pullRefreshWrapper);
        } else {
            com.ucweb.download.util.Logger.log();
        }
        if (this.refreshListView != null) {
            post(new VisibilityCheckTask(this));
        }
    }

    private void setRefreshView(View view) {
        // The current child is read first, and the feed list or a WEEX view is then installed as
        // the refreshable child unless it is that already (a re-add detaches a card's playing video).
        if (this.listWrapper.getRefreshChildView() != view) {
            this.listWrapper.setRefreshChildView(view);
        }
    }

    /**
     * Converts the event from parent-relative to screen coordinates using the parent's screen
     * origin. A visible view with id 14 that contains the point consumes the touch; otherwise each
     * feed list child that is a TabTouchHandler is asked in order and the first to return true
     * wins.
     */
    @Override
    public final boolean onTabTouch(MotionEvent motionEvent) {
        Rect viewScreenRect = getViewScreenRect((View) getParent());
        int x = (int) (((float) viewScreenRect.left) + motionEvent.getX());
        int y = (int) (((float) viewScreenRect.top) + motionEvent.getY());
        View findViewById = findViewById(14);
        if (findViewById == null || findViewById.getVisibility() != View.VISIBLE || !getViewScreenRect(findViewById).contains(x, y)) {
            for (int i = 0; i < this.contentListView.getChildCount(); i++) {
                View childAt = this.contentListView.getChildAt(i);
                if ((childAt instanceof com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler) && ((com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler) childAt).onTabTouch(motionEvent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the view's bounds in screen pixels; for example, a 300 by 50 view at screen (10, 200)
     * gives Rect(10, 200, 310, 250).
     */
    private static Rect getViewScreenRect(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return new Rect(left, top, view.getWidth() + left, view.getHeight() + top);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final int getTabIndex() {
        return this.tabIndex;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public final void setChannelItem(com.MelvaLor.mini.infoflow.flow.channel.Channel channel) {
        if (channel != null) {
            this.channelItem = channel;
            rebuildChannelStates();
            setChannelId(channel.resolveCurrentId());
        }
    }

    /**
     * Removes the adapter item for the id, moves the tab bar to show or hide the strip area,
     * rebuilds the strip's tabs from the channel's sub-channels, then refreshes the content.
     */
    public final void setChannelId(long channelId) {
        this.adapter.removeItem(channelId);
        if (this.subTitleView != null) {
            int defaultHeight = ChannelTabStrip.getDefaultHeight();
            if (this.channelItem == null || !this.channelItem.hasSubChannels()) {
                if (!isAnimating()) {
                    this.tabBarContainer.scrollTo(0, 0);
                }
            } else if (!isAnimating()) {
                this.tabBarContainer.scrollTo(0, -defaultHeight);
            }
            ChannelTabStrip channelTabStrip = this.subTitleView;
            com.MelvaLor.mini.infoflow.flow.channel.Channel channel = this.channelItem;
            channelTabStrip.channelModel = channel;
            if (channel != null && channel.hasSubChannels()) {
                List<com.MelvaLor.mini.infoflow.flow.channel.Channel> list = channel.subChannels;
                channelTabStrip.setClipChildren(false);
                channelTabStrip.setVisibility(View.VISIBLE);
                List<com.MelvaLor.mini.infoflow.flow.channel.Channel> otherChannels = channel.otherChannels;
                // Runs once per channel object, because otherChannels is set to null afterwards.
                // If no sub-channel from index 1 on already has a tip, the first other channel is
                // registered with TipChannelManager.
                if (otherChannels != null && otherChannels.size() > 0) {
                    boolean hasTip = false;
                    List<com.MelvaLor.mini.infoflow.flow.channel.Channel> list3 = channel.subChannels;
                    if (list3 != null) {
                        for (int i = 1; i < list3.size(); i++) {
                            if (com.MelvaLor.mini.infoflow.channel.TipChannelManager.containsChannel(list3.get(i).id)) {
                                hasTip = true;
                                break;
                            }
                        }
                    }
                    if (!hasTip) {
                        com.MelvaLor.mini.infoflow.channel.TipChannelManager.addChannel(otherChannels.get(0).id);
                    }
                    channel.otherChannels = null;
                }
                if (channelTabStrip.tabViews == null) {
                    channelTabStrip.tabViews = new ArrayList<>();
                } else {
                    channelTabStrip.tabViews.clear();
                }
                int selectedIndex = 0;
                channelTabStrip.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                layoutParams.weight = 1.0f;
                // Builds at most five tabs, each with weight 1 so they share the width equally.
                // selectedIndex stays 0 when no sub-channel matches the resolved current id.
                for (int i = 0; i < list.size() && i < 5; i++) {
                    com.MelvaLor.mini.infoflow.flow.channel.Channel subChannel = list.get(i);
                    if (subChannel.id == channel.resolveCurrentId()) {
                        selectedIndex = i;
                    }
                    ColorScaleTextView colorScaleTextView;
                    if (i < channelTabStrip.tabViews.size()) {
                        colorScaleTextView = channelTabStrip.tabViews.get(i);
                    } else {
                        colorScaleTextView = new ColorScaleTextView(channelTabStrip.getContext());
                        colorScaleTextView.setOnClickListener(channelTabStrip);
                        colorScaleTextView.setScaleEnable(false);
                        ChannelTabStrip.styleTab(colorScaleTextView);
                        String name = subChannel.name;
                        // Tab labels are cut to four characters, so a name like "Technology" shows
                        // as "Tech".
                        if (name != null && name.length() > 4) {
                            name = name.substring(0, 4);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            colorScaleTextView.setText(name);
                        }
                        // The tip dot is shown only for registered sub-channels whose id differs
                        // from the parent channel's id.
                        if (subChannel.id != channelTabStrip.channelModel.id && com.MelvaLor.mini.infoflow.channel.TipChannelManager.containsChannel(subChannel.id)) {
                            colorScaleTextView.setTipsEnable(true);
                        }
                        // The callback is stored as the tab's tag and registered with
                        // TipChannelManager so the tab can follow later tip changes.
                        TipsCallback notifyCallback = new TipsCallback(channelTabStrip, subChannel, colorScaleTextView);
                        colorScaleTextView.setTag(notifyCallback);
                        com.MelvaLor.mini.infoflow.channel.TipChannelManager.addListener(notifyCallback);
                        channelTabStrip.tabViews.add(colorScaleTextView);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                    // Two plain views tagged with the tab index act as extra click targets on
                    // either side of the label, both handled by the strip.
                    View view = new View(channelTabStrip.getContext());
                    View view2 = new View(channelTabStrip.getContext());
                    view.setTag(Integer.valueOf(i));
                    view2.setTag(Integer.valueOf(i));
                    view.setOnClickListener(channelTabStrip);
                    view2.setOnClickListener(channelTabStrip);
                    // Only tabs after the first get a separator before them, 2 px wide and as tall
                    // as the theme dimension, so separators only appear between tabs.
                    if (i == 0) {
                        channelTabStrip.addTabWithSeparators(layoutParams, colorScaleTextView, layoutParams2, view, view2);
                    } else {
                        TabSeparatorView tabSeparatorView = new TabSeparatorView(channelTabStrip, channelTabStrip.getContext());
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(2, com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.p_));
                        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
                        channelTabStrip.addView(tabSeparatorView, layoutParams3);
                        channelTabStrip.addTabWithSeparators(layoutParams, colorScaleTextView, layoutParams2, view, view2);
                    }
                }
                channelTabStrip.selectChannel(selectedIndex, 452);
            } else {
                // Channels without sub-channels hide the strip completely.
                channelTabStrip.setVisibility(View.GONE);
            }
        }
        refreshContent();
    }

    /**
     * Returns the sub-channel now shown, as held by the adapter's data source; it is -1 until the
     * adapter exists.
     */
    public final long getCurrentChannelId() {
        return this.adapter == null ? -1 : this.adapter.dataSource.cardId;
    }

    /**
     * Returns the parent channel's own id, which can differ from getCurrentChannelId when
     * sub-channels exist.
     */
    public final long getChannelId() {
        return this.channelItem != null ? this.channelItem.id : -1;
    }

    private void showWrapper(RefreshHeaderView refreshHeaderView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // The strip is default-height and full width minus 6 dp on each side; it is added to the
        // content container only once.
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(-1, ChannelTabStrip.getDefaultHeight());
        tabParams.leftMargin = tabParams.rightMargin = com.MelvaLor.mini.ui.theme.ThemeDrawables.dpToPxRounded(6.0f);
        // Only one wrapper sits in the tab bar container at a time, so swapping wrappers is done
        // by clearing and re-adding; the one shown stays (a detach would stop a card's playing video).
        if (refreshHeaderView.getParent() != this.tabBarContainer) {
            this.tabBarContainer.removeAllViews();
            this.tabBarContainer.addView(refreshHeaderView, layoutParams);
        }
        if (this.contentContainer.indexOfChild(this.subTitleView) < 0) {
            this.contentContainer.addView(this.subTitleView, tabParams);
        }
    }

    /**
     * State 0 is SCROLL_STATE_IDLE. The bottom check uses the last three items: with 20 items,
     * idling at position 17 or later triggers load-more, and an empty adapter never does. On idle
     * the baseline top is reset, ads are scanned and the list state is reported; the state is then
     * forwarded and passed to the list as event 1.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.contentListView != null) {
            if (scrollState == 0) {
                this.lastScrollTop = 0;
            }
            boolean nearBottom;
            int lastVisiblePosition = this.contentListView.getLastVisiblePosition();
            int count = this.adapter.getCount();
            if (count > 0) {
                nearBottom = lastVisiblePosition >= count - 3;
            } else {
                nearBottom = false;
            }
            if (scrollState == 0 && nearBottom) {
                this.contentListView.onBottomStateClicked();
            }
            if (scrollState == 0) {
                com.MelvaLor.mini.infoflow.main.base.ad.CollectorHolder.getInstance().scanCards(this.contentListView, false);
                reportListState();
            }
            if (this.externalScrollListener != null) {
                this.externalScrollListener.onScrollStateChanged(absListView, scrollState);
            }
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.SCROLL_STATE, Integer.valueOf(scrollState));
            this.contentListView.onEntryChanged(1, obtain, null);
            obtain.recycle();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.externalScrollListener != null) {
            this.externalScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        View childAt = absListView.getChildAt(0);
        // An empty list counts as top 0. The first call after a reset takes the current top as the
        // baseline.
        int top = childAt == null ? 0 : childAt.getTop();
        if (this.lastScrollTop == 0) {
            this.lastScrollTop = top;
        }
        // When the list sits exactly at its top, the channel has sub-channels, no animation runs
        // and the tab bar is scrolled to a negative offset, any top margin left on the strip is
        // set back to 0.
        if (firstVisibleItem == 0) {
            View childAt2 = absListView.getChildAt(0);
            if (!(childAt2 == null || childAt2.getTop() != 0 || this.subTitleView == null || this.channelItem == null || !this.channelItem.hasSubChannels())) {
                boolean animating;
                if (this.pullDownAnimator == null || this.pullUpAnimator == null) {
                    animating = false;
                } else if (this.pullDownAnimator.isRunning() || this.pullUpAnimator.isRunning()) {
                    animating = true;
                } else {
                    animating = false;
                }
                if (!animating && this.tabBarContainer.getScrollY() < 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.subTitleView.getLayoutParams();
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0;
                        this.subTitleView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        // Movement counts only beyond twice the touch slop; with a slop of 8 px, the top must
        // shift by more than 16 px. Then the same first item with a larger top, or a smaller first
        // item, starts startPullUp. A smaller top, or a larger first item, runs the 0 to
        // stripHeight animator, but only when the tab bar sits at exactly -stripHeight.
        if (Math.abs(top - this.lastScrollTop) > this.touchSlop * 2) {
            direction: {
                if (firstVisibleItem == this.lastFirstVisible) {
                    if (top > this.lastScrollTop) {
                        startPullUp();
                        break direction;
                    }
                    if (top >= this.lastScrollTop) {
                        break direction;
                    }
                } else if (firstVisibleItem < this.lastFirstVisible) {
                    startPullUp();
                    break direction;
                }
                int defaultHeight = ChannelTabStrip.getDefaultHeight();
                if (this.tabBarContainer.getScrollY() == (-defaultHeight) && this.channelItem != null && this.channelItem.hasSubChannels()) {
                    if (this.pullDownAnimator == null) {
                        this.pullDownAnimator = ValueAnimator.ofInt(new int[]{0, defaultHeight});
                        this.pullDownAnimator.addUpdateListener(new HeaderOffsetListener(this, defaultHeight));
                        this.pullDownAnimator.setDuration(200);
                    }
                    if (!this.pullDownAnimator.isRunning()) {
                        this.pullDownAnimator.start();
                    }
                }
            }
            // The baseline moves only when movement was counted, so small shifts add up until one
            // passes the threshold; lastFirstVisible is updated on every call.
            this.lastScrollTop = top;
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    /**
     * Runs only when the tab bar sits at scroll 0 and the channel has sub-channels. It animates
     * stripHeight to 0 over 200 ms, and does not start while the other animator runs.
     */
    private void startPullUp() {
        int defaultHeight = ChannelTabStrip.getDefaultHeight();
        if (this.tabBarContainer.getScrollY() == 0 && this.channelItem != null && this.channelItem.hasSubChannels()) {
            if (this.pullUpAnimator == null) {
                this.pullUpAnimator = ValueAnimator.ofInt(new int[]{defaultHeight, 0});
                this.pullUpAnimator.addUpdateListener(new HeaderSlideListener(this, defaultHeight));
                this.pullUpAnimator.setDuration(200);
            }
            if (this.pullDownAnimator == null || !this.pullDownAnimator.isRunning()) {
                this.pullUpAnimator.start();
            }
        }
    }

    /**
     * Ends both pulls, then uses the ChannelTabSwitchMap tables to choose a branch from the
     * request's source (indexed sourceId - 1) and its load type. For requests that return items,
     * offset is the count of new items, and any positive count shows the feed list first.
     */
    public final void onDataResult(boolean manual, com.MelvaLor.mini.infoflow.card.model.FlowRequest flowRequest) {
        if (flowRequest != null) {
            if (flowRequest.extra instanceof String) {
                if (isFromTag) {
                    this.extra = (String) flowRequest.extra;
                }
            }
            applyWrapperState(flowRequest.sourceId == com.MelvaLor.mini.infoflow.card.model.FlowSource.regularItems);
            if (this.pullRefreshWrapper != null) {
                this.pullRefreshWrapper.stopRefresh(flowRequest.sourceId == com.MelvaLor.mini.infoflow.card.model.FlowSource.regularItems);
                this.refreshListView.setLoading(false);
            }
            com.MelvaLor.mini.infoflow.data.net.base.LoadType loadType;
            switch (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabSwitchMap.requestTypeMap[flowRequest.sourceId - 1]) {
                case 1:
                    loadType = flowRequest.channel;
                    if (loadType != null) {
                        switch (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabSwitchMap.loadTypeMap[loadType.ordinal()]) {
                            case 1:
                                // Outside NORMAL the guide list's retry state is shown; a manual
                                // pull also sets the release label on both wrappers.
                                if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) != LoadState.NORMAL) {
                                    setLoadState(LoadState.RETRY);
                                }
                                if (manual) {
                                    if (this.listWrapper != null) {
                                        this.listWrapper.setReleaseLabel(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeStringById(R.string.ln));
                                    }
                                    if (this.pullRefreshWrapper != null) {
                                        this.pullRefreshWrapper.setReleaseLabel(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeStringById(R.string.ln));
                                    }
                                }
                                if (this.refreshListView != null) {
                                    this.refreshListView.showGuideItems();
                                }
                                break;
                            case 2:
                                // A channel not yet in NORMAL falls back to RETRY; otherwise the
                                // feed list is shown and marked LOADED.
                                if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) != LoadState.NORMAL) {
                                    setLoadState(LoadState.RETRY);
                                    break;
                                }
                                int listState = com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode.LOADED;
                                showNormalState();
                                if (this.contentListView != null) {
                                    this.contentListView.setState(listState);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2:
                    loadType = flowRequest.channel;
                    int count = flowRequest.offset;
                    if (loadType != null && count >= 0) {
                        if (count > 0) {
                            showNormalState();
                        }
                        switch (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabSwitchMap.loadTypeMap[loadType.ordinal()]) {
                            case 1:
                                if (count > 0) {
                                    // The count in the label is capped: 7 gives "7" and 150 gives
                                    // "99+", put in place of "$" in the themed string. A tab
                                    // refresh follows 1600 ms later, the list jumps to the top,
                                    // and event 459 with the parent channel id goes straight to
                                    // the outer handler.
                                    String countText = count > 99 ? "99+" : String.valueOf(count);
                                    String label = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeStringById(R.string.l7).replace("$", countText);
                                    if (manual) {
                                        if (this.listWrapper != null) {
                                            this.listWrapper.setReleaseLabel(com.uc.common.util.text.StringUtils.isEmpty((String) null) ? label : null);
                                        }
                                        if (this.pullRefreshWrapper != null) {
                                            this.pullRefreshWrapper.setReleaseLabel(!com.uc.common.util.text.StringUtils.isEmpty((String) null) ? null : label);
                                        }
                                    }
                                    postDelayed(new DeferredTabRefresh(this), 1600);
                                    if (!(this.contentListView == null || this.contentListView.getFirstVisiblePosition() == 0)) {
                                        this.contentListView.setSelection(0);
                                    }
                                    long channelId = getChannelId();
                                    PooledBundle obtain = PooledBundle.obtain();
                                    obtain.put(EventKeys.IS_REFRESH, Boolean.valueOf(true));
                                    obtain.put(EventKeys.CHANNEL_ID, Long.valueOf(channelId));
                                    this.eventHandler.onEntry(459, obtain, null);
                                    obtain.recycle();
                                    break;
                                }
                                // No new items: a channel already in NORMAL only gets the empty
                                // label on the feed wrapper; otherwise the guide wrapper gets it
                                // and the error state is shown.
                                String emptyLabel = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeStringById(R.string.jq);
                                if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) == LoadState.NORMAL) {
                                    if (manual && this.listWrapper != null) {
                                        this.listWrapper.setReleaseLabel(emptyLabel);
                                    }
                                } else {
                                    if (manual && this.pullRefreshWrapper != null) {
                                        this.pullRefreshWrapper.setReleaseLabel(emptyLabel);
                                    }
                                    showErrorState();
                                }
                                if (this.refreshListView != null) {
                                    this.refreshListView.showGuideItems();
                                }
                                break;
                            case 2:
                                // With no items, a channel outside NORMAL that is not opened from
                                // a tag shows the error state; otherwise the feed list is marked
                                // NO_MORE.
                                if (count <= 0) {
                                    if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) != LoadState.NORMAL && !this.isFromTag) {
                                        showErrorState();
                                        break;
                                    }
                                    if (this.contentListView != null) {
                                        this.contentListView.setState(com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode.NO_MORE);
                                    }
                                }
                                break;
                            case 3:
                                if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) != LoadState.NORMAL) {
                                    showErrorState();
                                }
                                if (count > 0 && this.contentListView != null && this.contentListView.getFirstVisiblePosition() != 0) {
                                    this.contentListView.setSelection(0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // When the request's enabled flag is set, the list's state field is set to PENDING
            // directly and then moved to IDLE through setState.
            if (this.contentListView != null && flowRequest.enabled) {
                com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView listView = this.contentListView;
                listView.state = com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode.PENDING;
                listView.setState(com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode.IDLE);
            }
        }
    }

    /**
     * Maps the state through loadStateMap to one of the show methods. For WEEX it records the
     * state, shows the feed wrapper and asks the outer handler (event 512) for a view; if one
     * comes back, that view becomes the wrapper's refreshable child in place of the feed list.
     */
    private void setLoadState(LoadState loadState) {
        if (loadState != this.loadState) {
            switch (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabSwitchMap.loadStateMap[loadState.ordinal()]) {
                case 1:
                    showLoadingState();
                    return;
                case 2:
                    showNormalState();
                    return;
                case 3:
                    showErrorState();
                    return;
                case 4:
                    if (this.listWrapper == null) {
                        com.ucweb.download.util.Logger.log();
                        return;
                    }
                    this.channelStates.put(Long.valueOf(getCurrentChannelId()), LoadState.WEEX);
                    showWrapper(this.listWrapper);
                    PooledBundle obtain = PooledBundle.obtain()
                            .put(EventKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId()))
                            .visit(512, this.eventHandler);
                    Object obj = obtain.get(EventKeys.VIEW);
                    if (obj instanceof View) {
                        setRefreshView((View) obj);
                    }
                    obtain.recycle();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sends event 43 with the feed list as VIEW straight to the outer handler, without the fields
     * onEntry adds.
     */
    final void reportListState() {
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.VIEW, this.contentListView);
        this.eventHandler.onEntry(43, obtain, null);
        obtain.recycle();
    }

    /**
     * From far down the list it first jumps to position 10 so the smooth scroll covers only a
     * short distance; for example, from position 250 it jumps to 10, then scrolls smoothly to 0.
     */
    public final void scrollToTop() {
        if (this.contentListView != null) {
            if (this.contentListView.getFirstVisiblePosition() > 10) {
                this.contentListView.setSelection(10);
            }
            this.contentListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Passes the request to the feed wrapper only while that wrapper is visible.
     */
    public final void setRefreshStatus(boolean enabled, int type) {
        if (!(this.listWrapper == null || this.listWrapper.getVisibility() != View.VISIBLE)) {
            this.listWrapper.requestRefresh(enabled, type);
        }
        if (!(this.pullRefreshWrapper == null || this.listWrapper.getVisibility() != View.VISIBLE)) {
            this.pullRefreshWrapper.requestRefresh(enabled, type);
        }
    }

    /**
     * Frees both wrappers' progress bitmaps, drops the list and wrapper references, and releases
     * the adapter's data source; the methods that check for null then skip their work.
     */
    public final void release() {
        if (this.listWrapper != null) {
            this.listWrapper.recycleProgressBitmap();
        }
        if (this.pullRefreshWrapper != null) {
            this.pullRefreshWrapper.recycleProgressBitmap();
        }
        this.listWrapper = null;
        this.pullRefreshWrapper = null;
        this.contentListView = null;
        this.refreshListView = null;
        if (this.adapter != null) {
            this.adapter.dataSource.release();
        }
        if (this.contentListView != null) {
            this.contentListView.setAdapter(null);
        }
    }

    /**
     * Re-applies the theme to both lists, both wrapper headers, both city headers and the strip's
     * background.
     */
    public final void onThemeChanged() {
        if (this.contentListView != null) {
            this.contentListView.refreshSkin();
        }
        if (this.listWrapper != null) {
            this.listWrapper.updateHeaderProgress();
        }
        if (this.refreshListView != null) {
            this.refreshListView.refreshSkin();
        }
        if (this.pullRefreshWrapper != null) {
            this.pullRefreshWrapper.updateHeaderProgress();
        }
        if (this.selectCityView != null) {
            this.selectCityView.updateSelectedState();
        }
        if (this.selectCityHeader != null) {
            this.selectCityHeader.updateSelectedState();
        }
        if (this.subTitleView != null) {
            this.subTitleView.setBackgroundColor(getDefaultBackgroundColor());
            this.subTitleView.onDone();
        }
    }

    /**
     * Returns the guide list while the guide wrapper has a parent (it is the one shown), and the
     * feed list otherwise.
     */
    public final View getListView() {
        return isWrapperAttached() ? this.refreshListView : this.contentListView;
    }

    public final com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView getContentListView() {
        return this.contentListView;
    }

    private boolean isWrapperAttached() {
        return this.pullRefreshWrapper != null && this.pullRefreshWrapper.getParent() != null;
    }

    public final RefreshHeaderView getPull2RefreshListViewWrapper() {
        return isWrapperAttached() ? this.pullRefreshWrapper : this.listWrapper;
    }

    public final com.MelvaLor.mini.infoflow.main.channel.widget.feed.CardAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Saves the first visible position, its pixel offset and the current channel's state; the
     * state is null for an id not in the map.
     */
    public final ContentState getContentData() {
        if (this.contentListView == null) {
            return null;
        }
        ContentState contentState = new ContentState();
        contentState.startIndex = this.contentListView.getFirstVisiblePosition();
        contentState.endIndex = this.contentListView.getFirstVisibleOffset();
        contentState.tabInfo = this.channelStates.get(Long.valueOf(getCurrentChannelId()));
        return contentState;
    }

    /**
     * Acts only in NORMAL and for a position inside the adapter. Visible positions are shifted
     * into adapter space by subtracting the header count. Example: 1 header and list position 5
     * first visible give adapter index 4, so item 6 is child 2. A visible VideoCard gets its
     * operator bound if needed before the click view is added as a task; the list then selects
     * header count + position.
     */
    public final void handleItemClick(View view, int position) {
        if (this.contentListView != null) {
            if (this.channelStates.get(Long.valueOf(getCurrentChannelId())) == LoadState.NORMAL) {
                if (position >= 0 && position < this.adapter.getCount()) {
                    int headerViewsCount = this.contentListView.getHeaderViewsCount();
                    int firstVisiblePosition = this.contentListView.getFirstVisiblePosition() - headerViewsCount;
                    int lastVisiblePosition = this.contentListView.getLastVisiblePosition() - headerViewsCount;
                    if (this.adapter.getItem(position) instanceof com.MelvaLor.mini.infoflow.article.Article) {
                        com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder.getInstance().record(com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder.getInstance().getCurrentKey(), position, ((com.MelvaLor.mini.infoflow.article.Article) this.adapter.getItem(position)).getFirstLink(), false);
                    }
                    if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                        View childAt = this.contentListView.getChildAt(position - firstVisiblePosition);
                        if (!(childAt == null || !(childAt instanceof com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard))) {
                            if (MediaFlowController.getInstance().isCallbackBound(((com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard) childAt).getVideoOperator())) {
                                MediaFlowController.getInstance().includeTask(view);
                            } else {
                                MediaFlowController.getInstance().bindCallback(((com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard) childAt).getVideoOperator());
                                MediaFlowController.getInstance().includeTask(view);
                            }
                        }
                    }
                    this.contentListView.setSelection(headerViewsCount + position);
                }
            }
        }
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    /**
     * Applies to both wrappers, whichever is shown.
     */
    public final void setPullToRefreshEnabled(boolean enabled) {
        if (this.listWrapper != null) {
            this.listWrapper.setIsPullToRefreshEnabled(enabled);
        }
        if (this.pullRefreshWrapper != null) {
            this.pullRefreshWrapper.setIsPullToRefreshEnabled(enabled);
        }
    }

    /**
     * Collects visible cards whose title equals key, stopping at the first non-matching card after
     * a match, so only the first run of matches is taken. Cards with null data are skipped without
     * ending the run, and an empty key collects nothing. An Article adds all its ids; any other
     * card adds its single id.
     */
    private void collectCardsByKey(String key, List<View> views, List<String> ids) {
        if (this.contentListView != null) {
            com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView infoFlowListView = this.contentListView;
            boolean found = false;
            if (!com.uc.common.util.text.StringUtils.isEmpty(key)) {
                int childCount = infoFlowListView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = infoFlowListView.getChildAt(i);
                    if (childAt instanceof com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView) {
                        com.MelvaLor.mini.infoflow.article.Card infoFlowCardData = ((com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView) childAt).getInfoFlowCardData();
                        if (infoFlowCardData != null) {
                            if (key.equals(infoFlowCardData.getTitle())) {
                                views.add(childAt);
                                if (infoFlowCardData instanceof com.MelvaLor.mini.infoflow.article.Article) {
                                    ids.addAll(((com.MelvaLor.mini.infoflow.article.Article) infoFlowCardData).getIds());
                                } else {
                                    ids.add(infoFlowCardData.getId());
                                }
                                found = true;
                            } else if (found) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onEntry(int event, PooledBundle params, PooledBundle result) {
        // Before dispatch, params get the current channel id if they lack one, this view's tag,
        // the from-tag flag, and sourceId when SOURCE_ID is missing or negative. flag true means
        // handled here without forwarding; some cases also return directly, and everything else
        // reaches the outer handler at the end.
        boolean flag = false;
        if (params != null) {
            if (!params.containsKey(EventKeys.CHANNEL_ID)) {
                params.put(EventKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId()));
            }
            params.put(EventKeys.TAG, getTag());
            params.put(EventKeys.FROM_TAG, Boolean.valueOf(this.isFromTag));
            if (params.getOr(EventKeys.SOURCE_ID, Integer.valueOf(-1)).intValue() < 0) {
                params.put(EventKeys.SOURCE_ID, Integer.valueOf(this.sourceId));
            }
        }
        switch (event) {
            // A refresh with params is forwarded with the from-tag counter and extra when
            // isFromTag is set; one without params is consumed here.
            case 23:
                if (params != null) {
                    if (this.isFromTag) {
                        this.fromTagCount++;
                        params.put(EventKeys.FROM_TAG_COUNT, Integer.valueOf(this.fromTagCount));
                        params.put(EventKeys.TAG_EXTRA, this.extra);
                    }
                    break;
                }
                flag = true;
                break;
            case 101:
                if (params != null) {
                    com.MelvaLor.mini.infoflow.article.Card card = (com.MelvaLor.mini.infoflow.article.Card) params.get(EventKeys.CARD_DATA);
                    if ((card instanceof com.MelvaLor.mini.infoflow.article.MultiImageCard) || (card instanceof com.MelvaLor.mini.infoflow.article.RecommendCard)) {
                        ArrayList<View> arrayList = new ArrayList<>();
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        collectCardsByKey(card.getTitle(), arrayList, arrayList2);
                        params.put(EventKeys.CARD_VIEWS, arrayList).put(EventKeys.CARD_IDS, arrayList2);
                    }
                    // Items after the last visible one: with 30 items and the last visible at 25,
                    // remaining is 4; with no feed list it is 0.
                    int remaining = this.contentListView == null ? 0 : this.contentListView.getCount() - 1 - this.contentListView.getLastVisiblePosition();
                    params.put(EventKeys.REMAINING_COUNT, Integer.valueOf(remaining));
                }
                break;
            case 108:
                this.isVisible = true;
                break;
            case 109:
                this.isVisible = false;
                break;
            case 128:
            case 137:
                if (params != null) {
                    params.put(EventKeys.ALLOWED, Boolean.valueOf(false));
                }
                break;
            case 129:
                // Writes the answer into result and stops, so this code needs a non-null result
                // bundle.
                result.put(EventKeys.ALLOWED, Boolean.valueOf(false));
                return true;
            case 130:
                this.isSuspended = true;
                return true;
            case 131:
                this.isSuspended = false;
                return true;
            case 332:
                this.eventHandler.onEntry(332, params, null);
                break;
            case 334:
                this.isEditMode = true;
                break;
            case 335:
                this.isEditMode = false;
                break;
            case 451:
                if (params != null) {
                    // Removes the adapter item for the given id, defaulting to the current id.
                    // When that id is not the current one, the feed wrapper's pinned content and
                    // header state are cleared and it scrolls back to the top.
                    long longValue = params.getOr(EventKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId())).longValue();
                    long currentChannelId = getCurrentChannelId();
                    this.adapter.removeItem(longValue);
                    if (!(currentChannelId == longValue || this.listWrapper == null)) {
                        this.listWrapper.onContentScrolled(null, 0);
                        RefreshHeaderView.resetState();
                        this.listWrapper.scrollTo(0, 0);
                    }
                    refreshContent();
                    break;
                }
                return true;
            case 452:
                // Removes the adapter item only when the id differs from the current one, and
                // never forwards the event.
                long targetId = params.getOr(EventKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId())).longValue();
                if (targetId != getCurrentChannelId()) {
                    this.adapter.removeItem(targetId);
                }
                return true;
            default:
                break;
        }
        return flag ? true : this.eventHandler.onEntry(event, params, result);
    }

    public final void markFadeOutPending() {
        if (this.contentListView != null) {
            this.contentListView.fadeOutPending = true;
        }
    }

    public final int getListFirstVisiblePosition() {
        return this.contentListView != null ? this.contentListView.getFirstVisiblePosition() : 0;
    }

    /**
     * Direction 5 turns the refresh status off with that direction; any other value turns it on
     * with type -1.
     */
    public final void handleSwipeAction(int direction) {
        if (5 == direction) {
            setRefreshStatus(false, direction);
        } else {
            setRefreshStatus(true, -1);
        }
    }

    @Override
    public final String getTag() {
        return this.channelTag;
    }

    public final void setTag(String tag) {
        this.channelTag = tag;
    }

    /**
     * Pull-to-refresh stays off on both wrappers for as long as the view is opened from a tag.
     */
    public final void setIsFromTag(boolean fromTag) {
        boolean enabled = true;
        this.isFromTag = fromTag;
        if (this.pullRefreshWrapper != null) {
            this.pullRefreshWrapper.setIsPullToRefreshEnabled(!this.isFromTag);
        }
        if (this.listWrapper != null) {
            RefreshHeaderView refreshHeaderView = this.listWrapper;
            if (this.isFromTag) {
                enabled = false;
            }
            refreshHeaderView.setIsPullToRefreshEnabled(enabled);
        }
    }

    public final ListView getDataListView() {
        return this.contentListView;
    }

    /**
     * Asks the outer handler with event 513 whether the current channel is special, defaulting to
     * false; switchChannel uses the answer to choose the WEEX view.
     */
    final boolean queryCachedFlag() {
        PooledBundle obtain = PooledBundle.obtain()
                .put(EventKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId()))
                .visit(513, this.eventHandler);
        boolean booleanValue = obtain.getOr(EventKeys.IS_SPECIAL_CHANNEL, Boolean.valueOf(false)).booleanValue();
        obtain.recycle();
        return booleanValue;
    }

    /**
     * A result has come: a pull in progress ends (its header shows the result label, then closes).
     */
    public final void applyWrapperState(boolean state) {
        // Only the feed wrapper is stopped here; onDataResult stops the guide wrapper separately.
        if (this.listWrapper != null) {
            this.listWrapper.stopRefresh(state);
        }
    }
}
