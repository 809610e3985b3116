/*
 * Runnable that calls fadeOut on the interest panel, so the fade can be passed anywhere a Runnable
 * is accepted.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

public final class ItemRefreshTask implements Runnable {
    final InterestPanelView owner;

    public ItemRefreshTask(final InterestPanelView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fadeOut();
    }
}
