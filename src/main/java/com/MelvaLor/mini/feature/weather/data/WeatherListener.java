/*
 * A single callback that receives new weather data; WeatherManager both implements it and forwards
 * to one.
 */
package com.MelvaLor.mini.feature.weather.data;

public interface WeatherListener {
    void onWeatherUpdated(WeatherData weatherData);
}
