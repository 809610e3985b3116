package com.MelvaLor.mini.feature.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.feature.weather.data.WeatherData;
import com.MelvaLor.mini.services.location.LocationService;
import com.uc.browser.DataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import localhost.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {
    private MainActivity activity;
    private BrowserWindow window;
    private HomeLayout home;
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.startAndPoint();
    }

    /** The launcher with its root window on the home page. */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        home = OpenUrlTest.find(window, HomeLayout.class);
    }

    private String loaded() {
        return shadowOf(window.getWebView().webView).getLastLoadedUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        LocationService.getInstance().lastLocation = null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Cached weather shows at once; the place the device is at then brings fresh weather from the server. */
    @Test
    public void weatherBarShowsCachedThenServerWeatherAndOpensTheWeatherSearch() throws Exception {
        WeatherData cached = new WeatherData();
        cached.temperature = "3";
        cached.location = "北京";
        cached.weatherDesc = "雪";
        DataStore.save("weather", "weather_data", cached);
        server.put("杭州", new JSONObject().put("temper", "21").put("weather", "1").put("desc", "晴"));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(1);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州");
        LocationService.getInstance().geocoder = new Geocoder(app);
        shadowOf(LocationService.getInstance().geocoder).setFromLocation(Collections.singletonList(address));

        server.gate = new CountDownLatch(1);
        start();
        ViewGroup bar = (ViewGroup) home.getWeatherBar();
        assertEquals("3", text(bar.getChildAt(0)));
        assertEquals("北京 雪", text(bar.getChildAt(2)));
        server.gate.countDown();
        FeedStart.await(() -> "21".equals(text(bar.getChildAt(0))));
        assertEquals("21", text(bar.getChildAt(0)));
        assertEquals("杭州 晴", text(bar.getChildAt(2)));

        bar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://so.m.sm.cn/s?q=天气 杭州&uc_param_str=dnntnwvepffrgibijbprsvdsei&from=ucframe&uc_sm=1&ve=1.0.1.105&pf=android&fr=android", loaded());
    }

    @Test
    public void enginePickerSetsTheSearchEngine() {
        start();
        home.getSearchBar().getEngineBtn().performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("bing", SearchEngineManager.getInstance().getCurrentEngine().id);
    }

    @Test
    public void shortcutTapOpensItsSite() {
        start();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) home.getNavigationView()).getChildAt(0);
        firstRow.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://novel.example/?from=mini", loaded());
        assertFalse(window.isHomePage());
    }
}
