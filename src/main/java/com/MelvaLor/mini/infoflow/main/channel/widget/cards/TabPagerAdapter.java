package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.infoflow.base.util.temp.DelayedTask;
import com.MelvaLor.mini.infoflow.base.util.temp.DelayedTaskScheduler;
import com.MelvaLor.mini.infoflow.framework.ui.widget.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a cycling pager over the given tab views and a dot indicator. While autoPlay is on, a
 * timer moves the pager to the next page every cycle time; a drag stops it until the drag ends.
 */
public abstract class TabPagerAdapter extends RelativeLayout implements DelayedTask, ScrollListener {
    public final CyclePager pager;
    public final DotIndicatorView indicator;
    public final List<View> tabs = new ArrayList<>();
    public boolean autoPlay = true;
    /**
     * Milliseconds between automatic page turns.
     */
    private int cycleTime = 3000;
    private DelayedTaskScheduler timer;
    private final RefreshTask refreshTask = new RefreshTask(this);

    public TabPagerAdapter(Context context) {
        super(context);
        pager = new CyclePager(this, context);
        pager.setAdapter(new Pages(this));
        pager.setListener(this);
        indicator = new DotIndicatorView(this, context);
    }

    public final DelayedTaskScheduler getTimer() {
        // Created on first use.
        if (timer == null) {
            timer = new DelayedTaskScheduler(this);
        }
        return timer;
    }

    @Override
    public final Runnable getRunnable() {
        return refreshTask;
    }

    @Override
    public final int getDelay() {
        return cycleTime;
    }

    public final void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public final void setTabs(List<? extends View> views) {
        tabs.clear();
        tabs.addAll(views);
        indicator.setCount(tabs.size());
        indicator.setCurrentIndex(0);
        indicator.requestLayout();
        // A new adapter makes the pager read the new page count.
        pager.setAdapter(new Pages(this));
        // the first page's title and dot
        onPageSelected(0, 0);
        // Setting tabs restarts the timer for the new count.
        onStart();
    }

    public final List<View> getTabs() {
        return tabs;
    }

    public final int getTabIndex() {
        // The pager's index keeps growing as it cycles; the modulo folds it back. For example, 7
        // with 3 tabs gives 1.
        return tabs.isEmpty() ? 0 : pager.getCurrentTab() % tabs.size();
    }

    /** Starts the timer when there is more than one page to cycle through. */
    public void onStart() {
        // Cancelling first keeps repeated calls from stacking timers.
        getTimer().cancel();
        if (autoPlay && tabs.size() > 1) {
            getTimer().schedule(1);
        }
    }

    @Override
    public void onPageSelected(int current, int previous) {
        indicator.setCurrentIndex(tabs.isEmpty() ? 0 : current % tabs.size());
        indicator.invalidate();
    }

    /** The timer has moved the pager from previous to current. */
    public void onCycle(int current, int previous) {
    }

    @Override
    public void onFinish() {
    }

    /** A swipe moved the pager from one page to another: the page it lands on is the one selected. */
    @Override
    public void onPageChanged(int from, int to) {
        onPageSelected(to, from);
    }

    @Override
    public void onPageScrolled(int current, int previous) {
    }

    static void showNext(CyclePager pager) {
        int current = pager.getCurrentTab();
        // The index is not wrapped here; readers fold it with the tab count.
        pager.setCurrentItem(current + 1, true);
        pager.owner.onCycle(current + 1, current);
    }

    /** The banner's tab views as the pager's pages. */
    static final class Pages extends com.MelvaLor.mini.infoflow.framework.ui.widget.TabPagerAdapter {
        final TabPagerAdapter owner;

        Pages(TabPagerAdapter owner) {
            this.owner = owner;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return owner.tabs.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return owner.tabs.size();
        }

        @Override
        public boolean isPageAt(Object object, int oldPosition, int newPosition) {
            // A page keeps its place only if the same view is still at the new position; the
            // bounds check covers a shrunken tab list.
            return newPosition < owner.tabs.size() && owner.tabs.get(newPosition) == object;
        }
    }
}
