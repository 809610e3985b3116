/*
 * Presenter contract for the weather bar; openWeatherPage runs when the bar is clicked.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import com.MelvaLor.mini.base.mvp.BasePresenter;

public interface WeatherPresenter extends BasePresenter {
    void openWeatherPage();
}
