/*
 * Hosts the channel pages in a TabPager and drives the animated switch between neighbouring tabs.
 * A move to an adjacent tab builds a SwitchAnimationLayer over the pager from snapshots of the
 * pages, then runs a ValueAnimator whose updates feed that layer a progress fraction. Larger jumps
 * and reselection go straight to scrollToTab, which selects the page and may schedule a debounced
 * refresh on it. Helper classes reach back through the static methods, which take the layout as an
 * argument, to move the overlay, report pager events and reset the overlay. scrollOffset,
 * switchLayer and lastSwitchTime are the state shared along that path.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPagerAdapter;
import com.MelvaLor.mini.infoflow.framework.ui.widget.ScrollListener;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPager;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.lang.reflect.Field;

public final class ChannelTabLayout extends FrameLayout {
    private TabPagerAdapter adapter = null;
    TabPager tabPager = null;
    private FrameLayout overlayLayer = null;
    /** 定制切换动画蒙层颜色 */
    private String switchBackgroundColor = "default_white";
    /**
     * switchTab keeps the last animator here so it can tell whether a switch is still running
     * before starting another.
     */
    private ValueAnimator switchAnimator;
    // 防抖动时间戳
    private long lastSwitchTime;
    private TabEventListener topScrollListener;
    /**
     * Created during field initialisation, which runs before the constructor body, so
     * tabPager.setListener receives a non-null listener.
     */
    private ScrollListener pagerListener = new ChannelTabLayoutListener(this);
    /**
     * Created lazily by showSwitchAnimation and added as the last child, so it draws above both
     * the pager and overlayLayer.
     */
    SwitchAnimationLayer switchLayer;
    /**
     * The pager's scrollX captured when a switch overlay is set up; onPagerScroll measures
     * progress relative to this baseline.
     */
    int scrollOffset;
    boolean tabSwitching = false;
    private boolean enabled = true;
    /**
     * Receives the events built by sendPagerEvent.
     */
    EntryVisitor eventHandler;
    boolean switchRequested = false;

    static void setAnimationPercent(ChannelTabLayout layout, float percent) {
        layout.applyAnimationPercent(percent);
    }

    /**
     * Progress is the pager's movement since the switch began, as a fraction of width. With
     * scrollOffset 1080, scrollX 1620 and width 1080 the layer gets 0.5. A zero width or a missing
     * layer skips the update, which also avoids dividing by zero.
     */
    static void onPagerScroll(ChannelTabLayout layout, int scrollX, int width) {
        if (width > 0 && layout.switchLayer != null) {
            layout.applyAnimationPercent((float) (scrollX - layout.scrollOffset) / width);
        }
    }

    /**
     * The from and to values go in as the args bundle, and the bundle is recycled once onEntry
     * returns, so a handler must copy what it needs rather than keep the bundle.
     */
    static void sendPagerEvent(ChannelTabLayout layout, int event, int fromValue, int toValue) {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.FROM_VALUE, Integer.valueOf(fromValue));
        bundle.put(EventKeys.TO_VALUE, Integer.valueOf(toValue));
        layout.eventHandler.onEntry(event, bundle, null);
        bundle.recycle();
    }

    /**
     * Does nothing until a first switch has created the layer.
     */
    static void resetSwitchLayer(ChannelTabLayout layout) {
        if (layout.switchLayer != null) {
            layout.switchLayer.reset();
        }
    }

    public ChannelTabLayout(Context context, TabPagerAdapter pagerAdapter, EntryVisitor eventHandler) {
        super(context);
        this.eventHandler = eventHandler;
        adapter = pagerAdapter;
        tabPager = new TabPager(getContext(), new QuarticOutInterpolator());
        tabPager.setAdapter(adapter);
        tabPager.setListener(pagerListener);
        tabPager.setEdgeBouceDragger(3);
        tabPager.setEdgeShadowDrawables(ThemeDrawables.drawableByName("tab_shadow_left.png"),
                ThemeDrawables.drawableByName("tab_shadow_left.png"));
        tabPager.allowEdgeScroll = true;
        tabPager.setOverScrolledStyle(1);
        // The pager scroll gets the same duration as the switch animator, since both use
        // SwitchAnimationLayer.switchDuration.
        tabPager.setScrollDuration(SwitchAnimationLayer.switchDuration);
        // The pager fills the layout; overlayLayer, added after it, also fills it and sits above
        // it in drawing order.
        addView(tabPager, new LayoutParams(-1, -1));
        overlayLayer = new FrameLayout(getContext());
        addView(overlayLayer, new LayoutParams(-1, -1));
    }

    /**
     * switchToTab(i, false) calls switchTab(i, true, true, 3). For a far or same tab that reaches
     * scrollToTab with both scroll-to-top and refresh requested. A smooth request passes false for
     * both.
     */
    public final void switchToTab(int index, boolean smoothTransition) {
        switchRequested = true;
        switchTab(index, !smoothTransition, !smoothTransition, 3);
    }

    public final void resetToFirstTab() {
        if (tabPager != null) {
            tabPager.setCurrentTab(0, false);
        }
    }

    public final int getCurrentTab() {
        return tabPager.getCurrentTab();
    }

    public final View getCurrentTabView() {
        return tabPager.getCurrentTabView();
    }

    public final View[] getAllTabView() {
        return tabPager.getAllTabView();
    }

    public final View getTabView(int index) {
        return tabPager != null ? tabPager.getTabAt(index) : null;
    }

    public final void switchTab(int targetTab,
            boolean immediate,
            boolean isUserRequested,
            int flag) {
        // Jumps of more than one tab, and reselecting the current tab, go straight to scrollToTab;
        // only an adjacent target gets the overlay animation. Example: from tab 2, target 5 goes
        // direct, while target 3 is animated.
        if (Math.abs(targetTab - this.getCurrentTab()) > 1
            || targetTab == this.getCurrentTab()) {
            scrollToTab(targetTab, immediate, isUserRequested, flag, true);
        } else if (targetTab != this.getCurrentTab()) {
            tabSwitching = true;
            // A forward move gives the overlay the current and next pages, with -1 for the
            // previous slot; a backward move fills the previous slot and passes -1 for the next.
            if (targetTab > this.getCurrentTab()) {
                showSwitchAnimation(-1, this.getCurrentTab(), targetTab);
            } else {
                showSwitchAnimation(targetTab, this.getCurrentTab(), -1);
            }

            final int scrollDirection = targetTab > this.getCurrentTab() ? 1 : -1;
            // If an earlier switch animator is still running, no new one starts, and this
            // request's target is not handed to any listener.
            if (switchAnimator == null || !switchAnimator.isRunning()) {
                switchAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                switchAnimator.setDuration(SwitchAnimationLayer.switchDuration);
                // The updater is given the scroll direction (+1 forward, -1 back), and the reset
                // listener is given the target tab and the three flags.
                switchAnimator.addUpdateListener(new OffsetAnimatorUpdater(this, scrollDirection));
                switchAnimator.addListener(new ResetAnimatorListener(this, targetTab, immediate, isUserRequested, flag));
                switchAnimator.start();
            }
        }
    }

    /**
     * Selects the tab first. The scroll-to-top and refresh steps apply only when the tab's view is
     * a ChannelPageView.
     */
    public final void scrollToTab(int targetTab, boolean smoothScroll, boolean shouldRefresh, int flag, boolean animateTransition) {
        this.tabPager.selectTab(targetTab, animateTransition);
        View targetView = this.getTabView(targetTab);
        if (targetView instanceof ChannelPageView) {
            if (smoothScroll) {
                ((ChannelPageView) targetView).scrollToTop();
            }
            if (shouldRefresh) {
                // Refresh requests within one second of the last accepted one are dropped: calls
                // at 0 ms and 600 ms produce one refresh, and a third at 1200 ms produces a
                // second. Math.abs also lets a clock that moved backward pass once the gap exceeds
                // a second.
                if (Math.abs(System.currentTimeMillis() - this.lastSwitchTime) > 1000L) {
                    ChannelPageView pageView = (ChannelPageView) targetView;
                    // Removing the pending task first means a refresh already queued for this page
                    // is replaced rather than run twice. The new one carries this flag and fires
                    // after 200 ms.
                    pageView.removeCallbacks(pageView.refreshTask);
                    pageView.refreshTask.position = flag;
                    pageView.postDelayed(pageView.refreshTask, 200L);
                    this.lastSwitchTime = System.currentTimeMillis();
                    ((ChannelPageView) targetView).markFadeOutPending();
                }
            }
        }
    }

    public final void onCurrentTabShown() {
        View currentTab = this.getCurrentTabView();
        if (currentTab instanceof ChannelPageView) {
            ((ChannelPageView) currentTab).scrollToTop();
        }
    }

    public final int getChannelCount() {
        // Reports 0 when no adapter is set.
        return adapter != null ? adapter.getCount() : 0;
    }

    final void showSwitchAnimation(int previousIndex,
            int currentIndex,
            int nextIndex) {
        // Skipped entirely on the one device model SwitchAnimationLayer excludes, so switchLayer
        // stays null there and every progress update does nothing.
        if (SwitchAnimationLayer.isCoolpadDevice()) {
            return;
        } else {
            if (switchLayer == null) {
                switchLayer = new SwitchAnimationLayer(getContext());
                switchLayer.setBackgroundColor(ThemeDrawables.colorByName(switchBackgroundColor));
                addView(switchLayer, -1, -1);
            }

            // The snapshots and scrollOffset are taken only when no switch is in progress.
            // setPages marks the layer as switching, so later calls during the same animation keep
            // the original baseline until reset clears the flag.
            if (!switchLayer.switching) {
                if (tabPager != null) {
                    scrollOffset = tabPager.getScrollX();
                }
                switchLayer
                        .setPages(getTabView(previousIndex), getTabView(currentIndex),
                                getTabView(nextIndex));
                switchLayer.setBackgroundColor(
                        ThemeDrawables.colorByName(switchBackgroundColor));
            }
        }
    }

    private void applyAnimationPercent(float progress) {
        if (switchLayer != null) {
            switchLayer.setAnimationPercent(progress);
        }
    }

    public final void setTopScrollListener(TabEventListener listener) {
        topScrollListener = listener;
    }

    public final void refreshCurrentTab() {
        View currentTabView = getCurrentTabView();
        if (currentTabView instanceof ChannelPageView) {
            ((ChannelPageView) currentTabView).markFadeOutPending();
        }
    }

    /**
     * Only the true case acts: each ChannelPageView child that has a list gets the flag bit
     * cleared, and passing false changes nothing.
     */
    final void setTabDragging(boolean drag) {
        if (tabPager != null) {
            for (int i = 0; i < tabPager.getChildCount(); i++) {
                final View child = tabPager.getChildAt(i);
                if (child instanceof ChannelPageView) {
                    ChannelPageView tab = (ChannelPageView) child;
                    if (tab.contentListView != null && drag) {
                        InfoFlowListView listView = tab.contentListView;
                        // Clear bit 0x8 of ViewGroup.mGroupFlags via reflection
                        try {
                            Field declaredField = ViewGroup.class.getDeclaredField("mGroupFlags");
                            declaredField.setAccessible(true);
                            declaredField.set(listView, ((Integer) declaredField.get(listView)).intValue() & ~8);
                        } catch (Throwable e) {
                            // Reached when the reflective field access throws; the loop goes on
                            // without changing that list.
                            com.google.a.a.a.a.a.a_2.a();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the colour name for a layer created later, and repaints an existing layer at once.
     */
    public final void setSwitchAnimationLayerBackgroundColor(String colorName) {
        switchBackgroundColor = colorName;
        if (switchLayer != null) {
            switchLayer
                    .setBackgroundColor(ThemeDrawables.colorByName(switchBackgroundColor));
        }
    }
}
