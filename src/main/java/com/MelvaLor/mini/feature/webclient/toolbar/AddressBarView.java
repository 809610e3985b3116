package com.MelvaLor.mini.feature.webclient.toolbar;

import android.content.Context;
import android.view.View;

/**
 * Owns the web page's tool bar and its state; clicks on it go to the callback.
 */
public final class AddressBarView implements View.OnClickListener {
    public ToolBarCallback callback;
    public final ToolBarController controller;
    private final WebToolBar toolBar;
    private final ToolBarState state;

    /**
     * Built first, because the state and the controller both wrap this bar.
     */
    public AddressBarView(Context context) {
        toolBar = new WebToolBar(context);
        toolBar.setOnClickListener(this);
        state = new ToolBarState(toolBar);
        controller = new ToolBarController(toolBar);
    }

    public ToolBarState getState() {
        return state;
    }

    public WebToolBar getToolBar() {
        return toolBar;
    }

    /** Readies the bar for a news page's details: no favorite and no count until they are known. */
    public void prepare() {
        controller.favorite = false;
        toolBar.setCount(0);
    }

    @Override
    public void onClick(View view) {
        // HomePageView tags every button with its Integer id.
        int id = (Integer) view.getTag();
        // Forward shows stop during a load, so the callback receives STOP instead.
        if (id == HomePageView.FORWARD && toolBar.isLoading()) {
            id = HomePageView.STOP;
        }
        // With no callback set, the click is dropped.
        if (callback != null) {
            callback.onToolBarClick(id);
        }
    }
}
