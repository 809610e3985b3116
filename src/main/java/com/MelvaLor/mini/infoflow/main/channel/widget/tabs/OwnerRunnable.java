/*
 * Runnable that calls refreshAlpha(true) on its ScrollHost when it runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

final class OwnerRunnable implements Runnable {
    final ScrollHost owner;

    OwnerRunnable(final ScrollHost owner) {
        super();
        this.owner =  owner;
    }

    @Override
    public final void run() {
        this.owner.refreshAlpha(true);
    }
}
