/*
 * Runnable that makes the strip cancel its scroll when it runs; TabStrip posts it with a 100 ms
 * delay.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

final class RelayoutTask implements Runnable {

    final TabStrip strip;

    RelayoutTask(TabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void run() {
        strip.cancelScroll();
    }
}
