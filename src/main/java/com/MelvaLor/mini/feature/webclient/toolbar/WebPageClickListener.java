package com.MelvaLor.mini.feature.webclient.toolbar;

import android.view.View;
import android.view.ViewParent;

import com.MelvaLor.mini.feature.webclient.BrowserWindow;

/**
 * Clicks on the web page's tool bar, while it stands in the home page layer, go to the presenter
 * of the window it is in.
 */
public final class WebPageClickListener implements View.OnClickListener {
    final WebPageView view;

    public WebPageClickListener(WebPageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        // Walks up from the bar to the nearest BrowserWindow. A detached bar, or one outside any
        // window, drops the click.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof BrowserWindow) {
                ((BrowserWindow) parent).onToolBarClick((Integer) button.getTag());
                return;
            }
        }
    }
}
