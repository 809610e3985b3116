/*
 * Receives weather updates for WeatherBarPresenter. Non-null data becomes the presenter's
 * weatherData and refreshes the temperature, the location text and the icon; null leaves the view
 * unchanged.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import com.MelvaLor.mini.feature.weather.data.WeatherData;
import com.MelvaLor.mini.feature.weather.data.WeatherListener;

final class WeatherDataListener implements WeatherListener {
    final WeatherBarPresenter presenter;

    WeatherDataListener(WeatherBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onWeatherUpdated(WeatherData data) {
        if(data != null) {
            this.presenter.weatherData = data;
            this.presenter.weatherView.setTemperature(data.temperature);
            this.presenter.weatherView.setLocationAndWeather(data.location + " " + data.weatherDesc);
            this.presenter.weatherView.setWeatherIcon(WeatherBarPresenter.getWeatherIcon(data.weather));
        }

        // Reported on every update: "show" when data arrived, "show_err" when it was null.
        WeatherBarPresenter.reportSlide(data != null?"show":"show_err");
    }
}
