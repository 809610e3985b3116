/*
 * Receives clear-button and engine-button taps forwarded from the search bar.
 */
package com.MelvaLor.mini.feature.homepage.searchbar;

import com.MelvaLor.mini.base.mvp.BasePresenter;

public interface SearchBarPresenter extends BasePresenter {
    void onClearClick();

    void onEngineClick();
}
