package com.MelvaLor.mini.feature.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageReceiver;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.browser.PicViewHandler;
import com.MelvaLor.mini.feature.homepage.searchbar.SearchBarPresenterImpl;
import com.MelvaLor.mini.feature.homepage.shortcuts.ShortcutPanelPresenter;
import com.MelvaLor.mini.feature.homepage.weather.WeatherBarPresenter;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.feature.weather.data.WeatherData;
import com.MelvaLor.mini.services.location.LocationService;
import com.uc.browser.DataStore;
import com.uc.common.util.app.AppContextProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import localhost.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {
    private Activity activity;
    private HomeLayout home;
    private WeatherServer server;
    private final List<Message> sent = new ArrayList<>();
    private final MessageReceiver receiver = new MessageReceiver() {
        @Override
        public void onReceive(Message message) {
            sent.add(Message.obtain(message));
        }

        @Override
        public Object processSync(Message message) {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        MessageSender.getInstance().receiver = new WeakReference<>(receiver);
        server = WeatherServer.startAndPoint();
        home = new HomeLayout(activity);
        activity.setContentView(home);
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
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州");
        LocationService.getInstance().geocoder = new Geocoder(activity);
        shadowOf(LocationService.getInstance().geocoder).setFromLocation(Collections.singletonList(address));

        WeatherBarPresenter presenter = new WeatherBarPresenter(home.getWeatherBar());
        ViewGroup bar = (ViewGroup) home.getWeatherBar();
        assertEquals("3", text(bar.getChildAt(0)));
        assertEquals("北京 雪", text(bar.getChildAt(2)));
        for (int i = 0; i < 300 && !"21".equals(text(bar.getChildAt(0))); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("21", text(bar.getChildAt(0)));
        assertEquals("杭州 晴", text(bar.getChildAt(2)));

        bar.performClick();
        ShadowLooper.idleMainLooper();
        Message open = sent.get(sent.size() - 1);
        assertEquals(MessageIds.OPEN_URL, open.what);
        assertEquals("https://so.m.sm.cn/s?q=天气 杭州&uc_param_str=dnntnwvepffrgibijbprsvdsei&from=ucframe&uc_sm=1", ((PicViewHandler) open.obj).url);
    }

    @Test
    public void enginePickerSetsTheSearchEngine() {
        new SearchBarPresenterImpl(home.getSearchBar());
        home.getSearchBar().getEngineBtn().performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("bing", SearchEngineManager.getInstance().getCurrentEngine().id);
    }

    @Test
    public void shortcutTapOpensItsSite() {
        new ShortcutPanelPresenter(home.getNavigationView());
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) home.getNavigationView()).getChildAt(0);
        firstRow.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        Message open = sent.get(sent.size() - 1);
        assertEquals(MessageIds.MSG_OPEN_URL, open.what);
        assertEquals("http://novel.example/?from=mini", ((PicViewHandler) open.obj).url);
    }
}
