package com.MelvaLor.mini.feature.weather.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.services.location.UcLocation;
import com.uc.common.util.app.AppContextProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import localhost.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        server = WeatherServer.startAndPoint();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A location's city goes sealed to the server; its weather is parsed, cached and handed on. */
    @Test
    public void locationFetchesParsesAndCachesWeather() throws Exception {
        server.put("杭州", new JSONObject().put("temper", "21").put("weather", "1").put("desc", "晴")
                .put("forecast", new JSONArray().put(new JSONObject().put("high_temper", "25").put("low_temper", "15"))));
        final WeatherData[] got = new WeatherData[1];
        WeatherManager.getInstance().listener = data -> got[0] = data;
        UcLocation location = new UcLocation();
        location.city = "杭州";
        new WeatherLocationListener(WeatherManager.getInstance()).onLocationReceived(location);
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(got[0]);
        assertEquals("杭州", got[0].location);
        assertEquals("21", got[0].temperature);
        assertEquals("25", got[0].highestTemper);
        WeatherData cached = WeatherManager.loadCachedData();
        assertEquals("晴", cached.weatherDesc);
        assertEquals("15", cached.weatherInfoList.get(0).lowTemper);
    }

    /** An answer whose forecast holds a day that is not an object still ends in a call to the listener. */
    @Test
    public void forecastWithNonObjectDayStillReachesListener() throws Exception {
        server.put("宁波", new JSONObject().put("temper", "18").put("weather", "2")
                .put("forecast", new JSONArray().put(new JSONObject().put("high_temper", "22")).put("阴")));
        final boolean[] told = new boolean[1];
        final WeatherData[] got = new WeatherData[1];
        WeatherManager.getInstance().listener = data -> {
            told[0] = true;
            got[0] = data;
        };
        UcLocation location = new UcLocation();
        location.city = "宁波";
        new WeatherLocationListener(WeatherManager.getInstance()).onLocationReceived(location);
        for (int i = 0; i < 200 && !told[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the listener never heard of the weather request", told[0]);
        assertNull(got[0]);
    }
}
