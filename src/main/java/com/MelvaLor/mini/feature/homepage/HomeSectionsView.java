package com.MelvaLor.mini.feature.homepage;

import android.view.ViewGroup;

import com.MelvaLor.mini.feature.homepage.searchbar.SearchBarView;
import com.MelvaLor.mini.feature.homepage.shortcuts.ShortcutView;
import com.MelvaLor.mini.feature.homepage.weather.WeatherView;

/**
 * The sections of the home page: weather bar, search bar, shortcuts and the info-flow page's
 * container.
 */
public interface HomeSectionsView {
    WeatherView getWeatherBar();

    SearchBarView getSearchBar();

    /**
     * The shortcuts; HomeLayout returns its ShortcutPanel here.
     */
    ShortcutView getNavigationView();

    /**
     * HomeLayout sizes this container to the space below the search bar.
     */
    ViewGroup getInfoFlowContainer();
}
