package com.MelvaLor.mini.feature.webclient.toolbar;

/**
 * The buttons of the browser's bars: back, forward, menu, windows, home, and a tap on the address
 * bar.
 */
public interface ToolBarCallback {
    /**
     * Ids are HomePageView's constants, including STOP for the loading forward button.
     */
    void onToolBarClick(int buttonId);

    void onAddressBarClick();
}
