package com.MelvaLor.mini.feature.webclient.addressbar;

/**
 * What the address bar shows: its view and the address of the page.
 */
public final class AddressBarState {
    public final AddressBar display;
    public String url;

    public AddressBarState(AddressBar display) {
        this.display = display;
    }

    /** A new load: the bar shows the address until the page gives its title. */
    public void onLoadUrl(String url, boolean isVoiceInput, String query) {
        this.url = url;
        // Each load resets the style, so a special style from the last address does not stay.
        display.setNormalStyle();
        display.setTitle(url);
    }
}
