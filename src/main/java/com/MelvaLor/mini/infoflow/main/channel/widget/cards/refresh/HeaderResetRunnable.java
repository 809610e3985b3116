/*
 * Delayed task posted on reset to idle; unless a new drag has started meanwhile, it releases the
 * header and scrolls the layout back to 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

final class HeaderResetRunnable implements Runnable {
    final PullToRefreshLayout layout;
    HeaderResetRunnable(PullToRefreshLayout pullToRefreshLayout) {
        layout = pullToRefreshLayout;
    }

    @Override
    public final void run() {
        if (!layout.dragging) {
            layout.header.onContentReleased();
            layout.animateScrollTo(0);
        }
    }
}
