/*
 * Forwards a click on the weather bar to openWeatherPage on the presenter the bar holds, which
 * must be set before the click.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import android.view.View;

final class WeatherBarClickListener implements View.OnClickListener {
    final WeatherBarView weatherBar;

    WeatherBarClickListener(WeatherBarView weatherBar) {
        this.weatherBar = weatherBar;
    }

    @Override
    public final void onClick(View view) {
        this.weatherBar.presenter.openWeatherPage();
    }
}
