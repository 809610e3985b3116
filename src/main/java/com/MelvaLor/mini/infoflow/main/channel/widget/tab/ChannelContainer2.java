/*
 * Hosts a tab bar, a pager of channel pages below it and a thin divider, and rebuilds all three
 * whenever the filtered channel list changes. Events from children come in through onEntry, where
 * the scroll handler sees each one first. Events the handler does not consume are handled here
 * (tab switches, list resets, tab-strip scrolling) and then forwarded to the host visitor. The
 * pendingChannelEvent field records whether event 200 or 215 came before the next event 4, so the
 * channel change is reported once. lastRefreshTime limits refreshes to one per second, and the
 * theme and immersive-offset callbacks recolour the views and pause or resume every page.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.StatefulFrameLayout;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;
import com.MelvaLor.mini.infoflow.main.business.media.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelPagerAdapter;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;

import java.util.List;

public final class ChannelContainer2 extends StatefulFrameLayout implements AbsListView.OnScrollListener, EntryVisitor, ItemClickListener, OffsetListener {
    public ChannelTabBar channelTabs;
    public ChannelPagerAdapter channelAdapter;
    public ChannelTabLayout pager;
    public List<Channel> channels;

    public ImmerseScrollHandler scrollHandler;
    /**
     * Set to 200 or 215 by those events and cleared to -1 by event 4. It starts at 0, which, like
     * -1, reports nothing.
     */
    private int pendingChannelEvent;
    private View divider;
    /**
     * Index handed to the tab bar by updateChannels: the first dirty channel, else the current
     * channel, else 0.
     */
    private int highlightIndex;
    private List<Channel> currentList;

    /**
     * Wall-clock milliseconds of the last refresh or dismissal. It is 0 until first set, so the
     * first isRefreshDue check is true.
     */
    long lastRefreshTime;

    // Refreshes the current tab when its last refresh (in seconds) is older than the configured interval,
    // otherwise only reports the tab switch.
    static void refreshIfExpired(ChannelContainer2 container, long refreshTime) {
        container.getCurrentTab();
        // The comparison is done in seconds, so refreshTime must be a seconds timestamp, unlike
        // lastRefreshTime, which holds milliseconds.
        long now = System.currentTimeMillis() / 1000L;
        long interval = ChannelUtils.getRefreshInterval();
        // A non-positive interval turns auto refresh off, so only the switch is reported. Example:
        // interval 600, refreshTime 1000, now 1700 gives 700 > 600, so the tab refreshes.
        if (interval > 0L && now - refreshTime > interval) {
            if (container.pager != null) {
                container.pager.refreshCurrentTab();
            }
            container.dispatchTabSwitch(false);
            PooledBundle bundle = PooledBundle.obtain();
            bundle.put(EventKeys.AUTO_REFRESH, Boolean.valueOf(true));
            bundle.put(EventKeys.FORCE_REFRESH, Boolean.valueOf(true));
            bundle.put(EventKeys.REFRESH_INDEX, Integer.valueOf(0));
            bundle.put(EventKeys.SUB_CHANNEL_ID, Long.valueOf(container.getCurrentSubChannelId()));
            bundle.put(EventKeys.SOURCE_TYPE, Integer.valueOf(2));
            // Sent through this container's own onEntry rather than straight to the host, so the
            // scroll handler may consume event 23 first.
            container.onEntry(23, bundle, null);
            bundle.recycle();
            // The throttle stamp is seeded only when it has never been set; an existing stamp is
            // left unchanged.
            if (container.lastRefreshTime == 0L) {
                container.lastRefreshTime = System.currentTimeMillis();
            }
        } else {
            container.dispatchTabSwitch(true);
        }
    }

    // Loads the current tab and notifies the tabs directly next to it.
    static void loadAdjacentTabs(ChannelContainer2 container) {
        int currentTab = container.getCurrentTab();
        int start = Math.max(0, currentTab - 1);
        // The upper bound is clamped to the last index, and is 0 when there is no pager. Example:
        // tab 3 of 10 visits 2 to 4; tab 0 visits 0 to 1.
        int end = Math.min(currentTab + 1, container.pager == null ? 0 : container.pager.getChannelCount() - 1);
        for (; start <= end; start++) {
            if (start == currentTab) {
                container.loadCurrentChannel();
            } else {
                // dispatchTabSwitch always sends the current tab's sub-channel id, so each
                // neighbour call sends the same bundle.
                container.dispatchTabSwitch(false);
            }
        }
    }

    public ChannelContainer2(Context context, EntryVisitor entryVisitor) {
        super(context, entryVisitor);
        // host is an inherited field. It is read after super(), so the handler receives the value
        // it holds at that point.
        this.scrollHandler = new ChannelTabHandler(this, this.host);
    }


    /**
     * Returns -1 without an adapter. A -1 index from getCurrentTab (no pager) is passed to the
     * adapter unchanged.
     */
    private long channelIdAt(int index) {
        return channelAdapter == null ? -1L : channelAdapter.getChannelIdAt(index);
    }
    /**
     * Only enabled channels are kept. If the filtered list equals the current one, nothing is
     * rebuilt. Otherwise the tab bar, pager and divider are each removed and recreated in that
     * order, so the divider is added last and draws above the pager.
     */
    public final void setChannels(List<Channel> newChannels) {
        List<Channel> list = ChannelUtils.filterEnabledItems(newChannels);
        if (channels == null || !channels.equals(list)) {
            this.channels = list;
            if (this.channelTabs != null) {
                removeView(this.channelTabs);
            }
            this.channelTabs = new SearchTabBar(getContext(), list, 0, this);
            // -1 is MATCH_PARENT. The tab bar's height comes from the aa8 dimension, which also
            // offsets the pager and the divider.
            FrameLayout.LayoutParams tabsLp = new FrameLayout.LayoutParams(-1, ThemeDrawables.themeDimenPixels(R.dimen.aa8));
            addView(this.channelTabs, tabsLp);
            if (this.pager != null) {
                removeView(this.pager);
            }
            this.channelAdapter = new ChannelPagerAdapter(getContext(), this, this, 2);
            this.channelAdapter.pageType = 2;
            this.channelAdapter.setChannels(list);
            this.pager = new ChannelTabLayout(getContext(), this.channelAdapter, this);
            this.pager.setSwitchAnimationLayerBackgroundColor("default_white");
            // The rebuilt pager always starts at the first tab, whatever was selected before.
            this.pager.resetToFirstTab();
            FrameLayout.LayoutParams pagerLp = new FrameLayout.LayoutParams(-1, -2);
            // The pager starts exactly where the tab bar ends.
            pagerLp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.aa8);
            addView(this.pager, pagerLp);
            if (this.divider != null) {
                removeView(this.divider);
            }
            this.divider = new View(getContext());
            FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(-1, ThemeDrawables.dpToPxRounded(1.0f));
            // With a top margin of bar height minus 2dp and a height of 1dp, the line sits inside
            // the bar's bottom edge, 1dp above the pager.
            dividerLp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.aa8) - ThemeDrawables.dpToPxRounded(2.0f);
            addView(this.divider, dividerLp);
            // Applies theme colours to the new views. onShow reads divider, which is non-null from
            // here on.
            onShow();
        }
    }

    public final View getCurrentTabView() {
        return this.pager == null ? null : this.pager.getCurrentTabView();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean onEntry(int eventType, PooledBundle arg, PooledBundle dest) {
        int pos;
        // Each event goes to the scroll handler first, and a true answer stops it here. With no
        // handler, result is true, so nothing is handled or forwarded.
        boolean result = this.scrollHandler != null ? this.scrollHandler.handleEvent(eventType, arg) : true;
        if (!result) {
            switch (eventType) {
                // Event 4 carries the new page index in TO_VALUE. The tab bar is synced,
                // DeferredRunnable is scheduled, the channel id goes into FeedCache, and the event
                // is stamped with SUB_CHANNEL_ID.
                case 4:
                    if (arg != null) {
                        pos = ((Integer) arg.get(EventKeys.TO_VALUE)).intValue();
                        if (this.pager != null) {
                            this.pager.switchRequested = false;
                        }
                        if (this.channelTabs != null) {
                            this.channelTabs.setCurrentTab(pos);
                        }
                        TaskScheduler.schedule(2, new DeferredRunnable(this));
                        long channelId = channelIdAt(pos);
                        FeedCache.getInstance().maxSize = channelId;
                        arg.put(EventKeys.SUB_CHANNEL_ID, Long.valueOf(channelIdAt(pos)));
                        // The host receives this event here with a null dest, and again at the end
                        // of the method with the caller's dest.
                        this.host.onEntry(eventType, arg, null);
                        long currentChannelId = getCurrentChannelId();
                        // The change is reported with tag 1 after event 200 or tag 2 after event
                        // 215. The marker is then cleared, so later switches report nothing until
                        // a new request arrives.
                        switch (this.pendingChannelEvent) {
                            case 200:
                                InfoflowStatistics.getInstance();
                                InfoflowStatistics.reportChannelChange(1, currentChannelId);
                                break;
                            case 215:
                                InfoflowStatistics.getInstance();
                                InfoflowStatistics.reportChannelChange(2, currentChannelId);
                                break;
                        }
                        this.pendingChannelEvent = -1;
                        break;
                    }
                    break;
                // Resets media state for the list with no delay. Events 44 and 45 do the same with
                // a 500 ms delay. Views that are not lists are ignored.
                case 43:
                    if (arg != null) {
                        View childOfType = (View) arg.get(EventKeys.VIEW);
                        if (childOfType instanceof ListView) {
                            MediaFlowController.getInstance().resetListView((ListView) childOfType, 0L);
                            break;
                        }
                    }
                    break;
                case 44:
                case 45:
                    if (arg != null) {
                        View view = (View) arg.get(EventKeys.VIEW);
                        if (view instanceof ListView) {
                            MediaFlowController.getInstance().resetListView((ListView) view, 500L);
                            break;
                        }
                    }
                    break;
                // Requests a switch: the tab's tip is cleared, the pager switches with or without
                // animation, and the marker is set so the following event 4 reports it. Requires a
                // pager and both bundle keys.
                case 200:
                    InfoflowStatistics.getInstance().tabStyle = 0;
                    if (arg != null) {
                        pos = ((Integer) arg.get(EventKeys.SWITCH_TAB_INDEX)).intValue();
                        boolean booleanValue = ((Boolean) arg.get(EventKeys.SWITCH_ANIMATED)).booleanValue();
                        TipChannelManager.removeChannels("a", Long.valueOf(channelIdAt(pos)));
                        this.pager.switchToTab(pos, booleanValue);
                        this.pendingChannelEvent = 200;
                        break;
                    }
                    break;
                case 212:
                    if (this.channelTabs != null) {
                        this.channelTabs.scrollToTab(((Integer) arg.get(EventKeys.VIEW_WIDTH)).intValue());
                        break;
                    }
                    break;
                case 213:
                    if (this.channelTabs != null) {
                        this.channelTabs.scrollByPixels(((Integer) arg.get(EventKeys.TO_VALUE)).intValue(), ((Integer) arg.get(EventKeys.FROM_VALUE)).intValue());
                        break;
                    }
                    break;
                case 214:
                    if (this.channelTabs != null) {
                        ((Integer) arg.get(EventKeys.TO_VALUE)).intValue();
                        ((Integer) arg.get(EventKeys.FROM_VALUE)).intValue();
                        this.channelTabs.ensureTabsLoaded();
                        break;
                    }
                    break;
                case 215:
                    if (this.channelTabs != null) {
                        int intValue = ((Integer) arg.get(EventKeys.VIEW_WIDTH)).intValue();
                        int intValue2 = ((Integer) arg.get(EventKeys.SCROLL_OFFSET)).intValue();
                        this.channelTabs.scrollByOffset(intValue, intValue2);
                        // A pending 200 takes precedence; 215 is recorded only when no 200 is
                        // waiting.
                        if (this.pendingChannelEvent != 200) {
                            this.pendingChannelEvent = 215;
                            break;
                        }
                    }
                    break;
                case 493:
                    // Registers this container as the media controller's click listener, which
                    // routes item clicks to onItemClick.
                    MediaFlowController.getInstance().bindContainer((ItemClickListener) this);
                    break;
            }
            result = false;
        } else {
            result = true;
        }
        // Events the scroll handler consumed stop here. All others, handled above or not, go to
        // the host, and the host's answer becomes the result.
        return result ? true : this.host.onEntry(eventType, arg, dest);
    }

    public final long getCurrentSubChannelId() {
        // Returns -1 without an adapter. The index comes from the pager, which gives -1 when
        // absent.
        return this.channelAdapter == null ? -1 : this.channelAdapter.getItemId(getCurrentTab());
    }

    public final int getCurrentTab() {
        return this.pager == null ? -1 : this.pager.getCurrentTab();
    }

    /**
     * Sends event 17 straight to the host, bypassing the scroll handler. The flag is true when
     * only reporting a switch and false when a refresh or neighbour load goes with it.
     */
    private void dispatchTabSwitch(boolean z) {
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.SUB_CHANNEL_ID, Long.valueOf(getCurrentSubChannelId()));
        obtain.put(EventKeys.SOURCE_TYPE, Integer.valueOf(2));
        obtain.put(EventKeys.SWITCH_FLAG, Boolean.valueOf(z));
        this.host.onEntry(17, obtain, null);
        // The bundle is recycled right after the call, so the host must not keep it.
        obtain.recycle();
    }

    public final boolean isRefreshDue() {
        // Uses abs, so a clock that moved back more than a second also counts as due.
        return Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 1000;
    }

    @Override
    public final boolean canDismiss() {
        // Refreshes with type 5 and reports a change tagged 0 at most once a second. The stamp is
        // updated on every call, so calls less than a second apart never refresh; the method
        // always returns true.
        if (isRefreshDue()) {
            refreshTab(5);
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportChannelChange(0, getCurrentChannelId());
        }
        this.lastRefreshTime = System.currentTimeMillis();
        return true;
    }

    public final void refreshTab(int refreshType) {
        if (this.pager != null) {
            this.pager.onCurrentTabShown();
            // Without a pager nothing happens. With one, the current tab is refreshed every time,
            // but TabItemUpdater is posted only when the one-second throttle allows, 200 ms later,
            // with the tab index captured now.
            this.pager.refreshCurrentTab();
            int currentTab = getCurrentTab();
            if (Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 1000) {
                postDelayed(new TabItemUpdater(this, currentTab, refreshType), 200);
                this.lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onItemClick(long channelId, View view, int position) {
        // Clicks for any other channel id are ignored, as are clicks while the current view is not
        // a page.
        View currentView = getCurrentTabView();
        ChannelPageView childOfType = currentView instanceof ChannelPageView ? (ChannelPageView) currentView : null;
        if (childOfType != null && childOfType.getChannelId() == channelId) {
            childOfType.handleItemClick(view, position);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollHandler != null) {
            this.scrollHandler.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollHandler != null) {
            // Only the first visible position is passed to the handler.
            this.scrollHandler.onScrolled(view, firstVisibleItem);
        }
    }

    public final void loadCurrentChannel() {
        long currentSubChannelId = getCurrentSubChannelId();
        // Skipped when there is no valid sub-channel id or the configured user id is empty.
        // SubChannelLoader is scheduled with type 1 and later schedules its follow-up with type 2.
        if (currentSubChannelId >= 0) {
            if (!StringUtils.isEmpty(com.MelvaLor.mini.infoflow.config.InfoFlowManager.getInstance().getConfig().getUserId())) {
                TaskScheduler.schedule(1, new SubChannelLoader(this, currentSubChannelId));
            }
        }
    }

    public final long getCurrentChannelId() {
        return channelIdAt(getCurrentTab());
    }

    public final int getTabIndex(long channelId) {
        return channelAdapter == null ? -1 : channelAdapter.findPosition(channelId);
    }

    public final View getTabViewAt(int index) {
        return pager == null ? null : pager.getTabView(index);
    }

    public final int getTabCount() {
        return channelAdapter == null ? 0 : channelAdapter.getCount();
    }

    @Override
    public final void onShow() {
        // Reapplies theme colours. Requires setChannels to have run, because divider is read
        // without a null check.
        super.onShow();
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
        if (pager != null) {
            pager.setSwitchAnimationLayerBackgroundColor("default_white");
        }
        if (channelTabs != null) {
            channelTabs.refreshIcons();
            // Counts up to the tab bar's item count but takes each view from the pager; views that
            // are not pages are skipped.
            for (int i = 0; i < channelTabs.getItemCount(); i++) {
                View tabViewAt = getTabViewAt(i);
                if (tabViewAt instanceof ChannelPageView) {
                    ChannelPageView child = (ChannelPageView) tabViewAt;
                    child.onThemeChanged();
                }
            }
        }
        divider.setBackgroundColor(ThemeDrawables.colorByName("default_bubble"));
    }

    public final void updateChannels(List<Channel> oldList, List<Channel> newList) {
        // Updates the tab bar in place without rebuilding the pager. Skipped when the lists are
        // unchanged, either list is null, or the current tab lies past the old list.
        if (ChannelUtils.hasChanges(oldList, newList) && channelTabs != null) {
            int currentTab = channelTabs.getCurrentTab();
            if (newList != null && oldList != null && currentTab < oldList.size()) {
                int i;
                this.highlightIndex = -1;
                for (i = 0; i < newList.size(); i++) {
                    if (newList.get(i).dirty) {
                        this.highlightIndex = i;
                        break;
                    }
                }
                // With no dirty channel, the current channel is located by id. Example: new ids
                // [7, 9, 11], none dirty, current id 9 gives index 1. If the id is not found,
                // index 0 is used.
                if (this.highlightIndex == -1) {
                    long currentChannelId = getCurrentChannelId();
                    for (i = 0; i < newList.size(); i++) {
                        if (newList.get(i).id == currentChannelId) {
                            this.highlightIndex = i;
                            break;
                        }
                    }
                }
                this.currentList = newList;
                if (this.highlightIndex < 0) {
                    this.highlightIndex = 0;
                }
                channelTabs.setTabData(this.currentList, this.highlightIndex);
            }
        }
    }

    /**
     * true pauses every page and false resumes them; the tab icons are refreshed in both cases.
     */
    private void setItemsExpanded(boolean flag) {
        if (this.channelTabs != null) {
            this.channelTabs.refreshIcons();
            for (int i = 0; i < this.channelTabs.getItemCount(); i++) {
                View tabViewAt = getTabViewAt(i);
                if (tabViewAt instanceof ChannelPageView) {
                    ChannelPageView child = (ChannelPageView) tabViewAt;
                    if (flag) {
                        child.onPause();
                    } else {
                        child.onResume();
                    }
                }
            }
        }
    }

	@Override
	public final void onOffsetChanged(float offSet, float finger, int state) {

		// offSet weights the blend between the white and video background theme colours, and the
		// background is recoloured on every offset change.
		setBackgroundColor(DrawableUtil.blendColors(ThemeDrawables.colorByName("default_white"), ThemeDrawables.colorByName("infoflow_item_video_bg_color"), offSet));
		boolean z;
		// Any other state only recolours. State 1 sets FeatureSwitch, pauses pages and uses the
		// video colour for the animation layer. State 2 reverses each of these.
		if (state == 2 || state == 1) {
			if (state == 1) {
				z = true;
			} else {
				z = false;
			}
			if (z) {
				FeatureSwitch.enabled = true;
				if (getCurrentTabView() instanceof ChannelPageView) {
					((ChannelPageView) getCurrentTabView()).onPause();
				}
				if (this.pager != null) {
					this.pager.setSwitchAnimationLayerBackgroundColor("infoflow_item_video_bg_color");
				}
				// The current page is paused above and again here, since setItemsExpanded covers
				// every page.
				setItemsExpanded(true);
			} else {
				FeatureSwitch.enabled = false;
				if (getCurrentTabView() instanceof ChannelPageView) {
					((ChannelPageView) getCurrentTabView()).onResume();
				}
				if (this.pager != null) {
					this.pager.setSwitchAnimationLayerBackgroundColor("default_white");
				}
				setItemsExpanded(false);
			}
			if (this.host != null) {
				// After either transition the host receives event 506 with no bundle.
				this.host.onEntry(506, null, null);
			}
		}
	}
}
