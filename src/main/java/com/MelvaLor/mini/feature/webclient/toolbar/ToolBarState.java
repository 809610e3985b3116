package com.MelvaLor.mini.feature.webclient.toolbar;

/**
 * What the web tool bar shows: the page's url and the state of its buttons. Mode 1 is the web
 * page's bar, 0 the home page's.
 */
public final class ToolBarState {
    public final WebToolBar view;
    public String url;
    /**
     * Stored as given, with no range check.
     */
    public int mode;

    ToolBarState(WebToolBar view) {
        this.view = view;
    }

    /**
     * The forward button stays stop until setLoading(false) is called on the bar.
     */
    public void onLoadUrl(String url, boolean isVoiceInput, String query) {
        this.url = url;
        view.setLoading(true);
    }

    public void setForwardEnabled(boolean enabled) {
        view.setForwardEnabled(enabled);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
