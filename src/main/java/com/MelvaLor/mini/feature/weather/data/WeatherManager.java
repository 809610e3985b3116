/*
 * A lazily created singleton that stores weather data and passes updates on. onWeatherUpdated
 * saves non-null data to DataStore under namespace weather, key weather_data, and then forwards
 * the data, even null, to the listener if one is set. loadCachedData reads that entry back and
 * returns null when loading throws DataStoreException.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.uc.browser.DataStore;
import com.uc.browser.DataStoreException;

public class WeatherManager implements WeatherListener {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile WeatherManager instance;
    public WeatherListener listener;

    public static WeatherManager getInstance() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }
        return instance;
    }

    public static WeatherData loadCachedData() {
        WeatherData weatherData = null;
        try {
            weatherData = DataStore.load("weather", "weather_data", WeatherData.class);
        } catch (DataStoreException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return weatherData;
    }

    @Override
    public final void onWeatherUpdated(WeatherData weatherData) {
        if (weatherData != null) {
            DataStore.save("weather", "weather_data", weatherData);
        }
        // Only one listener is held, so assigning a new one replaces the previous one, and a null
        // listener means updates are saved but not forwarded.
        if (this.listener != null) {
            this.listener.onWeatherUpdated(weatherData);
        }
    }
}
