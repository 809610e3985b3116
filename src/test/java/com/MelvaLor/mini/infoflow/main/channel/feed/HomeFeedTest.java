package com.MelvaLor.mini.infoflow.main.channel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPager;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityListPanel;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer2;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TextTab;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.services.location.LocationService;

import localhost.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The feed below the home page, from the launcher against the feed server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /** One server for the class. */
    private static FeedServer server;
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> launcher;
    private ChannelContainer tabs;
    /** The platform's place names of the next start (none but in the location test). */
    private Geocoder geocoder;

    @Before
    public void start() throws Exception {
        if (server == null) {
            server = FeedServer.startAndPoint();
        }
        server.point();
        launch();
        // The stored defaults show first, then the server's three channels.
        await(() -> tabs.getTabCount() == 3 && card(100) != null && find(tabs, TabPager.class, null).getWidth() > 0);
    }

    /** The program starts (again): a new process opens the database (a new file in each test); its channel store and the cards in memory start empty. */
    private void launch() {
        ReflectionHelpers.setStaticField(LocationService.class, "instance", null);
        LocationService.getInstance().geocoder = geocoder;
        server.requests.clear();
        launcher = FeedStart.launch(null);
        activity = launcher.get();
        tabs = find(activity.getWindow().getDecorView(), ChannelContainer.class, null);
    }

    private void open(String url) {
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first start stores the server's channels (not the defaults after them), so ext:insert_nf_channel finds and moves one (after the fixed first one). */
    @Test
    public void theFirstStartStoresTheServersChannelsAndAnInsertMovesOne() throws Exception {
        open("ext:insert_nf_channel:ch_id=102&pos=2");
        await(() -> tabs.tabAdapter.getChannelIdAt(1) == 102L);
        assertEquals(102L, ChannelManager.getInstance().getChannels().get(1).id);
    }

    /** Started again within the refresh interval, the first page shows the cards stored in news_list, without asking the server. */
    @Test
    public void aRestartWithinTheRefreshIntervalShowsTheStoredCards() throws Exception {
        launch();
        await(() -> card(100) != null);
        assertEquals(0, requests("/channel/100?"));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        FeedStart.await(Duration.ofMillis(50), condition);
    }

    private long requests(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    /** The list of the page of a channel, and its first card view. */
    private InfoFlowListView list(long channelId) {
        for (View page : tabs.getAllTabView()) {
            if (page != null && ((ChannelPageView) page).getCurrentChannelId() == channelId) {
                return ((ChannelPageView) page).getContentListView();
            }
        }
        return null;
    }

    private BaseCardView card(long channelId) {
        InfoFlowListView list = list(channelId);
        return list == null ? null : find(list, BaseCardView.class, null);
    }

    /** The first view of the type under view; with a text, the first that shows it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || shows(view, text))) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return view instanceof TextView ? text.contentEquals(((TextView) view).getText()) : find(view, TextView.class, text) != null;
    }

    /** The tab strip shows the channels, a page per channel, and a red tip for a timed channel; a tap on a tab or a swipe shows a page, which loads its cards; a page older than the refresh interval asks for new ones. */
    @Test
    public void aTapOnATabShowsThatChannelsPageWithItsCards() throws Exception {
        assertEquals(3, tabs.getAllTabView().length);
        assertEquals(100L, tabs.getCurrentChannelId());
        // Sports is a timed channel (op_mark with a window round now): the strip shows the red tip.
        assertTrue(tabs.hasAddRedTip);

        find(tabs, TextTab.class, "Technology").performClick();
        await(() -> card(101) != null);

        assertEquals(101L, tabs.getCurrentChannelId());
        assertEquals(1, requests("/channel/101?"));

        // A swipe to the left drags the pager on to the next channel's page.
        TabPager pager = find(tabs, TabPager.class, null);
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int x = 250; x >= 0; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 0, 300, 0));
        await(() -> card(102) != null);
        assertEquals(102L, tabs.getCurrentChannelId());

        // Shown again after more than the 30 minutes, the first page asks for new cards. The code
        // reads the real clock (System.currentTimeMillis, which Robolectric leaves alone in app
        // classes), so the page's refresh time, in seconds, goes back 31 minutes instead.
        long asked = requests("/channel/100?");
        ChannelManager.getInstance().setRefreshTime(100L, System.currentTimeMillis() / 1000L - 31 * 60);
        find(tabs, TextTab.class, "Recommend").performClick();
        await(() -> requests("/channel/100?") > asked);
    }

    /** A finger drags the Sports feed with its video card on screen (the card reads the list's scroll state). */
    @Test
    public void aFingerDragsAFeedThatShowsAVideoCard() throws Exception {
        find(tabs, TextTab.class, "Sports").performClick();
        await(() -> list(102) != null && list(102).getCount() > 5);
        InfoFlowListView list = list(102);
        for (int row = 0; find(list, VideoCard.class, null) == null && row < list.getCount(); row++) {
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int first = list.getFirstVisiblePosition();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 260; y >= 0; y -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        await(() -> list.getFirstVisiblePosition() > first);
    }

    /** A tap on an article card opens its page in the browser window. */
    @Test
    public void aTapOnACardOpensItsArticle() throws Exception {
        InfoFlowListView list = list(100);
        BaseCardView card = card(100);
        int position = list.getPositionForView(card);
        list.performItemClick(card, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();

        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        assertEquals(server.baseUrl() + "/page/100000", shadowOf(window.getWebView().webView).getLastLoadedUrl());
    }

    /** An ext: channel URL opens the channel in a window of its own, also over such a window; the back key closes the top one; ch_id -1 with a title opens a window that shows the search for it. */
    @Test
    public void anExtChannelUrlOpensTheChannelInItsOwnWindow() throws Exception {
        open("ext:info_flow_open_channel:ch_id=102&ch_title=Sports");
        StatCounter windows = activity.hostContext.getWindowBase();
        ChannelPage window = (ChannelPage) windows.getCurrentWindow();
        await(() -> find(window.getContentTab().getContentListView(), BaseCardView.class, null) != null);

        // At most four such windows: the fifth one takes the oldest off the stack.
        for (int id = 103; id <= 106; id++) {
            open("ext:iflow_open_channel_" + id);
        }
        await(() -> ((ChannelPage) windows.getCurrentWindow()).getCurrentChannelId() == 106L);
        assertEquals(null, window.getParent());

        // A window opened less than a second ago stays (ChannelSingleManager.switchDelayMs).
        Thread.sleep(1100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(105L, ((ChannelPage) windows.getCurrentWindow()).getCurrentChannelId());

        open("ext:info_flow_open_channel:ch_id=-1&ch_title=Music");
        ChannelPage tag = (ChannelPage) windows.getCurrentWindow();
        await(() -> find(tag.getContentTab().getContentListView(), TextView.class, "Music channel awards 0") != null);
    }

    /** A page's link to a tag window searches the bare title; ext:iflow_open_channel_N and the home page's video shortcut show the channel's stored name. */
    @Test
    public void aTagWindowSearchesItsTitleAndChannelWindowsShowTheChannelsName() throws Exception {
        StatCounter windows = activity.hostContext.getWindowBase();
        com.MelvaLor.mini.feature.webclient.OpenUrlTest.tap(activity.getWindow().getDecorView(), "\u89c6\u9891");
        await(() -> windows.getCurrentWindow() instanceof ChannelPage && find((View) windows.getCurrentWindow(), TextView.class, "\u63a8\u8350 channel") != null);
        windows.popWindow(false);

        open(server.baseUrl() + "/page/100000");
        android.webkit.WebView web = ((BrowserWindow) windows.getRootWindow2()).getWebView().webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:info_flow_open_channel:ch_id=-1&ch_title=Gardening");
        await(() -> windows.getCurrentWindow() instanceof ChannelPage);
        ChannelPage tag = (ChannelPage) windows.getCurrentWindow();
        await(() -> find(tag.getContentTab().getContentListView(), TextView.class, "Gardening tips 0") != null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:iflow_open_channel_103");
        await(() -> windows.getCurrentWindow() != tag && find((View) windows.getCurrentWindow(), TextView.class, "Travel channel") != null);
    }

    /** Scrolling to the end loads the older cards; a failed load shows "tap to retry" at the foot, and the tap loads again. */
    @Test
    public void theEndOfTheListLoadsMoreAndAFailedLoadRetriesOnATap() throws Exception {
        InfoFlowListView list = list(100);
        int shown = list.getCount();
        scrollToTheEnd(list);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        await(() -> list.getCount() > shown);
        assertEquals(1, requests("method=his"));

        int more = list.getCount();
        scrollToTheEnd(list);
        // The server answers 404 outside its API path.
        AppConfig.putString("infoflow_server_url_master", server.baseUrl() + "/gone/");
        AppConfig.putString("infoflow_server_url_backup_1", server.baseUrl() + "/gone/");
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        await(() -> find(list, TextView.class, "Load failed, tap to retry") != null);

        server.point();
        ((View) find(list, TextView.class, "Load failed, tap to retry").getParent()).performClick();
        await(() -> list.getCount() > more);
    }

    /** Scrolls the list to its end, again if an answer to the page's second load (the page of the server's tabs asks too) has shown its top. */
    public static void scrollToTheEnd(ListView list) {
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The device's location, known only after the start, brings its city's channel as a tab;
     * its city header opens the cities from the server; a chosen city is stored, the list closes, the tab takes its
     * name and the local channel loads again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theLocationsCityBringsTheCityChannelAndAChosenCityReplacesIt() throws Exception {
        launchIn("Shanghai");

        find(tabs, TextTab.class, "Shanghai").performClick();
        await(() -> list(200) != null && find(list(200), CityItemView.class, null) != null);
        find(list(200), CityItemView.class, null).performClick();
        StatCounter windows = activity.hostContext.getWindowBase();
        CityListPanel panel = (CityListPanel) windows.getCurrentWindow();
        await(() -> panel.items.stream().anyMatch(city -> "Beijing".equals(city.contentId)));
        // The rows are as tall as their texts
        for (String text : new String[]{"Located city", "Beijing", "B"}) {
            assertTrue(text, find(panel, TextView.class, text).getHeight() >= find(panel, TextView.class, text).getLayout().getHeight());
        }
        int row = 0;
        while (panel.items.get(row).position != 3 || !"Beijing".equals(panel.items.get(row).contentId)) {
            row++;
        }
        long asked = requests("/channel/200?");
        ((ListView) panel.listView.getChildAt(0)).performItemClick(null, row, 0);
        await(() -> requests("/channel/200?") > asked);
        assertEquals("Beijing", AppConfig.getString("abfeba5562a7547b5a4e35c962c07eec", ""));
        assertTrue(windows.getCurrentWindow() != panel);
        await(() -> find(tabs, TextTab.class, "Beijing") != null);
        // One choice asks once, and the city's cards show
        await(() -> card(200) != null && tabs.getCurrentChannelId() == 200L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(asked + 1, requests("/channel/200?"));
    }

    /** The program starts again on a device located in the city, once the first start has stored its channels; the city's tab shows. */
    private void launchIn(String city) throws Exception {
        await(() -> AppConfig.getLong("8ee9debedfdd3a31f83421bfe6f9ca95", -1L) > 0);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setTime(1L);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) activity.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.ROOT);
        address.setLocality(city);
        geocoder = new Geocoder(activity);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        launch();
        await(() -> find(tabs, TextTab.class, city) != null);
    }

    /** A tap on the tab, again while the strip drops it, until its channel shows. */
    private void show(String tab, long channelId) throws Exception {
        await(() -> {
            if (tabs.getCurrentChannelId() != channelId) {
                find(tabs, TextTab.class, tab).performClick();
            }
            return tabs.getCurrentChannelId() == channelId;
        });
    }

    /** The city channel's first load fails and its retry list shows the city header; shown again it fails again, and the list still shows the header once; once the server answers, shown again it shows its cards. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aCityChannelThatFailsTwiceShowsItsHeaderOnceAndThenItsCards() throws Exception {
        launchIn("Shanghai");
        // The server answers 404 outside its API path.
        AppConfig.putString("infoflow_server_url_master", server.baseUrl() + "/gone/");
        AppConfig.putString("infoflow_server_url_backup_1", server.baseUrl() + "/gone/");
        show("Shanghai", 200L);
        await(() -> find(tabs.getCurrentListView(), TextView.class, "Sign in to see more") != null);
        ListView retry = tabs.getCurrentListView();
        Object shown = retry.getItemAtPosition(retry.getCount() - 1);

        show("Recommend", 100L);
        show("Shanghai", 200L);
        // each failure fills the retry list anew
        await(() -> requests("/gone/channel/200?") == 2 && retry.getItemAtPosition(retry.getCount() - 1) != shown);
        shadowOf(Looper.getMainLooper()).idle();
        long headers = java.util.stream.IntStream.range(0, retry.getChildCount()).filter(i -> retry.getChildAt(i) instanceof CityItemView).count();
        assertEquals("rows showing the city header", 1, headers);
        assertEquals(0, retry.getChildAt(0).getTop());

        server.point();
        show("Recommend", 100L);
        show("Shanghai", 200L);
        await(() -> card(200) != null);
    }

    /** After a tag window and back, ext:switch_main_tab:tab_name=video (VIEW Intents) shows the video tab with its channels, and its channel loads. */
    @Test
    public void theVideoTabAfterATagWindowHasItsChannels() throws Exception {
        StatCounter windows = activity.hostContext.getWindowBase();
        launcher.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("ext:info_flow_open_channel:ch_id=-1&ch_title=Gardening")));
        await(() -> windows.getCurrentWindow() instanceof ChannelPage
                && find(((ChannelPage) windows.getCurrentWindow()).getContentTab().getContentListView(), TextView.class, "Gardening tips 0") != null);
        Thread.sleep(1100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> !(windows.getCurrentWindow() instanceof ChannelPage));
        launcher.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("ext:switch_main_tab:tab_name=video")));
        await(() -> find(activity.getWindow().getDecorView(), ChannelContainer2.class, null) != null
                && find(activity.getWindow().getDecorView(), ChannelContainer2.class, null).getTabCount() > 0 && requests("/channel/10016?") > 0);
        assertEquals(10016L, find(activity.getWindow().getDecorView(), ChannelContainer2.class, null).getCurrentChannelId());
    }

    /** A page's link ext:switch_main_tab:tab_name=video shows the home page, on its video tab. */
    @Test
    public void aPagesLinkToTheVideoTabShowsTheHomePageOnIt() throws Exception {
        open(server.baseUrl() + "/page/100000");
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        android.webkit.WebView web = window.getWebView().webView;
        await(() -> !window.isHomePage());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:switch_main_tab:tab_name=video");
        await(() -> window.isHomePage() && find(activity.getWindow().getDecorView(), ChannelContainer2.class, null) != null
                && find(activity.getWindow().getDecorView(), ChannelContainer2.class, null).isShown());
    }
}
