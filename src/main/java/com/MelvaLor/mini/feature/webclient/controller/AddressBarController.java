package com.MelvaLor.mini.feature.webclient.controller;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.feature.webclient.addressbar.AddressBar;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressBarState;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressProgressBar;
import com.MelvaLor.mini.feature.webclient.toolbar.ToolBarCallback;

/**
 * Owns the address bar over the web page; a tap on it goes to the callback.
 */
public final class AddressBarController implements View.OnClickListener {
    /**
     * Taps are dropped while this is null.
     */
    public ToolBarCallback callback;
    private final AddressBar view;
    private final AddressBarState state;

    public AddressBarController(Context context) {
        view = new AddressBar(context);
        view.setOnClickListener(this);
        state = new AddressBarState(view);
    }

    public AddressBarState getState() {
        return state;
    }

    public View getView() {
        return view;
    }

    public AddressProgressBar getProgressBar() {
        // Relies on AddressBar adding the title first and the progress bar second; any other order
        // breaks this cast.
        return (AddressProgressBar) view.getChildAt(1);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAddressBarClick();
        }
    }
}
