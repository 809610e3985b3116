/*
 * Finishes a tab switch: clears the indicator's switching flag, selects its current tab, and then,
 * if a listener is set, reports a scroll from the callback's fromIndex to that tab.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

final class TabSelectRunnable implements Runnable {
        final TabSwitchCallback owner;

        TabSelectRunnable(TabSwitchCallback owner) {
            this.owner = owner;
        }

        public final void run() {
            TabbedIndicatorView tabbedIndicatorView = owner.indicator;
            tabbedIndicatorView.switching = false;
            tabbedIndicatorView.selectTab(tabbedIndicatorView.currentIndex);
            if (owner.indicator.listener != null) {
                owner.indicator.listener.onPageScrolled(owner.indicator.currentIndex, owner.fromIndex);
            }
        }
    }
