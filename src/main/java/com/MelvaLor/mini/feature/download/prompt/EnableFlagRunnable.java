/*
 * Turns list clicks back on for the panel; PanelEventListener posts it 1000 ms after each shown
 * event.
 */
package com.MelvaLor.mini.feature.download.prompt;

final class EnableFlagRunnable implements Runnable {
    final PanelEventListener holder;

    EnableFlagRunnable(PanelEventListener listener) {
        this.holder = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.panel.listHelper.clickEnabled = true;
    }
}
