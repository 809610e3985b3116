/*
 * Scrolls the given list by the stored pixel distance over a fixed 1500 ms; a negative distance
 * scrolls up.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.widget.ListView;

final class SmoothScrollTask implements Runnable {
    final ImmerseScrollHandler listener;
    final ListView listView;
    final int scrollDistance;
    final int scrollDuration;

    SmoothScrollTask(ImmerseScrollHandler smoothScrollListener, ListView listView, int distance) {
        this.listener = smoothScrollListener;
        this.listView = listView;
        this.scrollDistance = distance;
        this.scrollDuration = 1500;
    }

    @Override
    public final void run() {
        this.listView.smoothScrollBy(this.scrollDistance, this.scrollDuration);
    }
}
