package com.MelvaLor.mini.feature.webclient;

/**
 * After the window switched between its home page and its web page: the bars show the page now
 * in front.
 */
final class PageSwitchTask implements Runnable {
    final BrowserWindow window;

    PageSwitchTask(BrowserWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Both read the window's state at run time.
        window.refreshPageInfo();
        window.updateNavigationButtons();
    }
}
