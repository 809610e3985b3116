/*
 * Feeds the weather bar. At construction it registers itself as the view's presenter and fills the
 * view from cached weather data, or from placeholders. It then puts a WeatherDataListener on the
 * weather manager and sends a location request that carries a WeatherLocationListener tied to that
 * manager. Clicking the bar reports the click, opens a weather search URL that includes the known
 * location, and sends the location request again. getWeatherIcon maps numeric weather codes to
 * drawable ids and is shared with WeatherDataListener.
 */
package com.MelvaLor.mini.feature.homepage.weather;

import android.os.Message;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.feature.browser.PicViewHandler;
import com.MelvaLor.mini.feature.weather.data.WeatherData;
import com.MelvaLor.mini.feature.weather.data.WeatherLocationListener;
import com.MelvaLor.mini.feature.weather.data.WeatherManager;
import com.MelvaLor.mini.services.location.LocationService;
import com.MelvaLor.mini.services.location.probe.ClassProbeTask;
import com.MelvaLor.mini.services.location.probe.ProbeCallback;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.NumberUtils;

import java.util.HashMap;
import java.util.Map;

public final class WeatherBarPresenter implements WeatherPresenter {
    /**
     * Null until the cache or an update supplies data; openWeatherPage uses it to put the location
     * into the query.
     */
    WeatherData weatherData;
    WeatherView weatherView;

    public WeatherBarPresenter(WeatherView weatherView) {
        this.weatherView = weatherView;
        // Registered first, so the view's click listener can reach this presenter.
        this.weatherView.setPresenter(this);
        WeatherManager.getInstance();
        WeatherData cachedData = WeatherManager.loadCachedData();
        if(cachedData != null) {
            this.weatherData = cachedData;
            this.weatherView.setTemperature(cachedData.temperature);
            this.weatherView.setLocationAndWeather(cachedData.location + " " + cachedData.weatherDesc);
            this.weatherView.setWeatherIcon(getWeatherIcon(cachedData.weather));
        } else {
            this.weatherView.setTemperature("--");
            this.weatherView.setLocationAndWeather("点击获取天气信息");
            this.weatherView.setWeatherIcon(R.mipmap.v);
        }

        this.loadLocation();
    }

    /**
     * The type is "click", "show" or "show_err" in this code.
     */
    public static void reportSlide(String type) {
        StatReporter.onEvent("corepv", "function", "weather_slide", new String[]{"type", type});
    }

    /**
     * The location request has two routes: it is sent straight to the handler when the location
     * service has one, or queued while a probe task starts.
     */
    private void loadLocation() {
        WeatherManager weatherManager = WeatherManager.getInstance();
        // Replaced on every call, so the latest presenter's listener is the one the manager holds.
        weatherManager.listener = new WeatherDataListener(this);
        LocationService locationService = LocationService.getInstance();
        WeatherLocationListener locationListener = new WeatherLocationListener(weatherManager);
        // Message what 0 carries a map with the location listener under "listener" and true under
        // "isOffset".
        Message message = Message.obtain();
        message.what = 0;
        Map params = new HashMap();
        params.put("listener", locationListener);
        params.put("isOffset", Boolean.valueOf(true));
        message.obj = params;
        if(locationService.handler == null) {
            // The location service is not ready yet: queue the request and start it.
            synchronized(locationService.pendingMessages) {
                // Added while holding the list's own monitor, so other code that locks
                // pendingMessages sees a consistent list.
                locationService.pendingMessages.add(message);
            }

            // The probe task checks for a named location class and reports to the service's probe
            // callback; the queued message waits until then.
            ProbeCallback probeCallback = locationService.probeCallback;
            TaskScheduler.execute(new ClassProbeTask("location", "com.amap.api.location.AMapLocation", probeCallback));
        } else {
            locationService.handler.sendMessage(message);
        }

    }

    /**
     * Parses the code with NumberUtils.parseInt and maps groups of codes to one id, e.g. "4" and
     * "5" share an icon, and so do "3" and "13". Every code from 1 to 35, plus 53, is listed.
     * Anything else, such as 0, 36 to 52 or above 53, keeps the default assigned first.
     */
    static int getWeatherIcon(String weatherCode) {
        int iconId = R.mipmap.v;
        switch(NumberUtils.parseInt(weatherCode)) {
            case 1:
                iconId = R.mipmap.f;
                break;
            case 2:
                iconId = R.mipmap.o;
                break;
            case 3:
                iconId = R.mipmap.i;
                break;
            case 4:
            case 5:
                iconId = R.mipmap.x;
                break;
            case 6:
                iconId = R.mipmap.p;
                break;
            case 7:
                iconId = R.mipmap.t;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                iconId = R.mipmap.d;
                break;
            case 13:
                iconId = R.mipmap.i;
                break;
            case 14:
                iconId = R.mipmap.u;
                break;
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
            case 34:
                iconId = R.mipmap.e;
                break;
            case 18:
            case 35:
            case 53:
                iconId = R.mipmap.j;
                break;
            case 20:
            case 29:
            case 30:
            case 31:
                iconId = R.mipmap.q;
                break;
            case 32:
            case 33:
                iconId = R.mipmap.z;
        }

        return iconId;
    }

    /**
     * The query gets the location only when weatherData is known. The request goes out as OPEN_URL
     * with a PicViewHandler of open type view.
     */
    @Override
    public final void openWeatherPage() {
        reportSlide("click");
        String url;
        if(this.weatherData != null) {
            url = "https://so.m.sm.cn/s?q=天气 " + this.weatherData.location + "&uc_param_str=dnntnwvepffrgibijbprsvdsei&from=ucframe&uc_sm=1";
        } else {
            url = "https://so.m.sm.cn/s?q=天气&uc_param_str=dnntnwvepffrgibijbprsvdsei&from=ucframe&uc_sm=1";
        }

        PicViewHandler request = new PicViewHandler();
        request.openType = PicViewHandler.view;
        request.url = url;
        MessageSender.getInstance().sendMessageWithArg(MessageIds.OPEN_URL, 0, request);
        // Each click also sends the location request again.
        this.loadLocation();
    }
}
