package com.MelvaLor.mini.feature.webclient.toolbar;

import android.content.Context;
import android.view.View;

/**
 * The web page layer's tool bar. While a page loads its forward button stops the load; the menu
 * button carries the page's comment count when it has one.
 */
public final class WebToolBar extends HomePageView {
    private boolean loading;
    /**
     * Kept apart from loading, so forward's own state comes back after a load.
     */
    private boolean forwardEnabled;
    private int count;

    public WebToolBar(Context context) {
        super(context);
    }

    public View getToolBarView() {
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        buttons[FORWARD].setText(loading ? "停止" : "前进");
        // Forward off, then a load: enabled as stop. Load ends: disabled again.
        setButtonEnabled(buttons[FORWARD], loading || forwardEnabled);
    }

    @Override
    public void setForwardEnabled(boolean enabled) {
        forwardEnabled = enabled;
        // Enabled while loading, whatever forward's own state is.
        super.setForwardEnabled(enabled || loading);
    }

    public void setCount(int count) {
        this.count = count;
        // Zero or negative shows the plain label; 12 appends " 12".
        buttons[MENU].setText(count > 0 ? "菜单 " + count : "菜单");
    }

    public int getCount() {
        return count;
    }

    public boolean isPopupShowing() {
        return false;
    }

    public void hidePopup() {
    }
}
