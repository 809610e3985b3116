/*
 * Runnable that calls reloadTab on its page when it runs; ChannelPage posts it with a 200 ms
 * delay.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class DeferredReloadTask implements Runnable {
    final ChannelPage page;

    DeferredReloadTask(ChannelPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.reloadTab();
    }
}
