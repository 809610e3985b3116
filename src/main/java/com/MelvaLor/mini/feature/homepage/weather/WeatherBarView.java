/*
 * A custom ViewGroup that lays out one row by hand: temperature text at the left edge, a small dot
 * just after it, location-and-weather text after a gap, and an icon at the right edge. The bar
 * takes its own size from the default View measuring of its specs. Text children get their natural
 * sizes, and the dot and icon get fixed squares from dimension resources. onLayout reads
 * temperatureText's right edge when placing the dot and the location text, so the temperature is
 * laid out first. A click anywhere on the bar goes through WeatherBarClickListener to the
 * presenter set by setPresenter.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class WeatherBarView extends ViewGroup implements WeatherView {
    private View dotView;
    private TextView temperatureText;
    private ImageView weatherIcon;
    /**
     * Package-visible so that WeatherBarClickListener can read it; null until setPresenter runs.
     */
    WeatherPresenter presenter;
    private TextView locationText;

    public WeatherBarView(Context context) {
        super(context);
        this.temperatureText = new TextView(this.getContext());
        // Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so the themed dimension is applied
        // as raw pixels.
        this.temperatureText.setTextColor(ThemeDrawables.themeValueById(R.color.weather_bar_temper_textcolor));
        this.temperatureText.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.ad3));
        this.temperatureText.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Futura-Heavy.ttf"));
        this.addView(this.temperatureText);
        this.dotView = new View(this.getContext());
        this.dotView.setBackgroundResource(R.drawable.blue_dot);
        this.addView(this.dotView);
        this.locationText = new TextView(this.getContext());
        this.locationText.setTextColor(ThemeDrawables.themeValueById(R.color.weather_bar_temper_textcolor));
        this.locationText.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.ad2));
        this.addView(this.locationText);
        this.weatherIcon = new ImageView(this.getContext());
        this.addView(this.weatherIcon);
        // The whole bar, not just one child, is the click target.
        this.setOnClickListener(new WeatherBarClickListener(this));
    }

    /**
     * The cast means a presenter that isn't a WeatherPresenter fails here with ClassCastException.
     */
    @Override
    public final void setPresenter(BasePresenter presenter) {
        this.presenter = (WeatherPresenter)presenter;
    }

    /**
     * super.onMeasure fixes the bar's own size, and the children are measured afterwards without
     * changing it.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(this.temperatureText != null) {
            // UNSPECIFIED lets each text take its full natural width, which may be wider than the
            // bar.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            this.temperatureText.measure(childWidthSpec, childHeightSpec);
        }

        if(this.dotView != null) {
            // The dot is a square of the acy dimension; the icon below is a square of ad0.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.acy), MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.acy), MeasureSpec.EXACTLY);
            this.dotView.measure(childWidthSpec, childHeightSpec);
        }

        if(this.locationText != null) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            this.locationText.measure(childWidthSpec, childHeightSpec);
        }

        if(this.weatherIcon != null) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.ad0), MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.ad0), MeasureSpec.EXACTLY);
            this.weatherIcon.measure(childWidthSpec, childHeightSpec);
        }

    }

    /**
     * Children are placed in the bar's own coordinates, and the l, t, r, b arguments are not used.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if(this.temperatureText != null) {
            int right = 0 + this.temperatureText.getMeasuredWidth();
            // Centred vertically: a 100 px bar with 40 px of text gives top 30 and bottom 70.
            int top = (this.getMeasuredHeight() - this.temperatureText.getMeasuredHeight()) / 2;
            int bottom = this.temperatureText.getMeasuredHeight() + top;
            this.temperatureText.layout(0, top, right, bottom);
        }

        if(this.dotView != null) {
            // The dot isn't centred: its top sits at twice its own size, so an 8 px acy places it
            // from 16 to 24.
            int top = ThemeDrawables.themeDimenPixels(R.dimen.acy) * 2;
            int bottom = this.dotView.getMeasuredHeight() + top;
            // The dot starts exactly at the temperature's right edge, inside the ad1 gap that the
            // location text leaves after that edge.
            int left = this.temperatureText.getRight();
            int right = this.dotView.getMeasuredWidth() + left;
            this.dotView.layout(left, top, right, bottom);
        }

        if(this.locationText != null) {
            int left = this.temperatureText.getRight() + ThemeDrawables.themeDimenPixels(R.dimen.ad1);
            int right = this.locationText.getMeasuredWidth() + left;
            int top = (this.getMeasuredHeight() - this.locationText.getMeasuredHeight()) / 2;
            int bottom = this.locationText.getMeasuredHeight() + top;
            this.locationText.layout(left, top, right, bottom);
        }

        if(this.weatherIcon != null) {
            // Flush right: a 720 px bar with a 60 px icon gives left 660.
            int right = this.getMeasuredWidth();
            int left = right - this.weatherIcon.getMeasuredWidth();
            int top = (this.getMeasuredHeight() - this.weatherIcon.getMeasuredHeight()) / 2;
            int bottom = this.weatherIcon.getMeasuredHeight() + top;
            this.weatherIcon.layout(left, top, right, bottom);
        }

    }

    @Override
    public final void setTemperature(String temperature) {
        this.temperatureText.setText(temperature);
    }

    @Override
    public final void setLocationAndWeather(String locationAndWeather) {
        this.locationText.setText(locationAndWeather);
    }

    /**
     * The id comes from getWeatherIcon or the presenter's default.
     */
    @Override
    public final void setWeatherIcon(int iconId) {
        this.weatherIcon.setImageResource(iconId);
    }
}
