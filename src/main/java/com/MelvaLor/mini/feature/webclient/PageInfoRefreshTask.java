package com.MelvaLor.mini.feature.webclient;

/**
 * The second, later refresh of the window's title and address.
 */
final class PageInfoRefreshTask implements Runnable {
    final BrowserWindow window;

    PageInfoRefreshTask(BrowserWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Title and address are read when the task runs, not when it is posted.
        window.updateUrlState(window.getTitle(), window.getDisplayUrl(), window.getDisplayUrl());
    }
}
