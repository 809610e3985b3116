/*
 * Wraps a call to selectPage with a fixed index so the page switch can be posted and run later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

final class PageSelectRunnable implements Runnable {

    final ChannelTabs target;
    final int index;

    PageSelectRunnable(ChannelTabs target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        target.selectPage(index);
    }
}
