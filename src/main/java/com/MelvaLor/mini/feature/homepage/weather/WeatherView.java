/*
 * View contract through which the weather presenter and its listener push the temperature, the
 * location text and the icon id.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import com.MelvaLor.mini.base.mvp.BaseView;

public interface WeatherView extends BaseView {
    void setTemperature(String temperature);

    void setLocationAndWeather(String locationAndWeather);

    void setWeatherIcon(int iconId);
}
