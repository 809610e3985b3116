package com.MelvaLor.mini.feature.webclient;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.WindowListener;

/**
 * Keeps the window's back and forward buttons right when windows come and go above it.
 */
final class DefaultWindowListener implements WindowListener {
    final BrowserWindow window;

    DefaultWindowListener(BrowserWindow window) {
        this.window = window;
    }

    /**
     * The entry itself is never read; any window added or removed above can change whether back or
     * forward applies.
     */
    @Override
    public void onWindowAdded(HistoryEntry added) {
        window.updateNavigationButtons();
    }

    @Override
    public void onWindowRemoved(HistoryEntry removed) {
        window.updateNavigationButtons();
    }
}
