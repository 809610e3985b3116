package com.MelvaLor.mini.feature.webclient.toolbar;

import android.view.View;

import com.MelvaLor.mini.feature.webclient.BrowserWindow;

/**
 * Clicks on the home page's tool bar go to the window's presenter.
 */
public final class HomePageClickListener implements View.OnClickListener {
    final HomePageView view;
    final BrowserWindow window;

    public HomePageClickListener(HomePageView view, BrowserWindow window) {
        this.view = view;
        this.window = window;
    }

    public void setBackEnabled(boolean enabled) {
        view.setBackEnabled(enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        view.setForwardEnabled(enabled);
    }

    @Override
    public void onClick(View button) {
        // Ids arrive as tagged, 0 to 4. Unlike AddressBarView, this never turns forward into STOP.
        // A view without an Integer tag throws when unboxed.
        window.onToolBarClick((Integer) button.getTag());
    }
}
