/*
 * For each location it receives, creates and starts a new WeatherRequest for that location,
 * passing the WeatherManager along with it.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.MelvaLor.mini.services.location.LocationCallback;
import com.MelvaLor.mini.services.location.UcLocation;

public final class WeatherLocationListener implements LocationCallback {
    final WeatherManager manager;

    public WeatherLocationListener(WeatherManager weatherManager) {
        this.manager = weatherManager;
    }

    @Override
    public final void onLocationReceived(UcLocation ucLocation) {
        new WeatherRequest(ucLocation, this.manager).start();
    }
}
