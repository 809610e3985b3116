package com.MelvaLor.mini.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.homepage.searchbar.SearchBar;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    /** A tap on the home page's search bar slides the search page in; an empty query does nothing, a query opens the engine's results. */
    @Test
    public void searchBarOpensTheSearchPageWhoseQueryOpensTheEnginesResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        // The engine at index 1 is made current, so the expected url below is that engine's.
        // Changing the engine list order breaks this test.
        SearchEngineManager.setCurrentEngine(SearchEngineManager.getInstance().engines.get(1));

        find(window.getHomePageLayer(), SearchBar.class).getEditMaskView().performClick();
        ShadowLooper.idleMainLooper();
        SearchPage page = find(window.getBusinessLayer(), SearchPage.class);
        assertTrue(page.isShown());

        page.goButton.performClick();
        // An empty query creates no web view and leaves the search page showing.
        assertNull(window.getWebView());
        assertTrue(page.isShown());

        page.input.setText("天气");
        page.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The query is percent-encoded as UTF-8. 天 is E5 A4 A9 and 气 is E6 B0 94.
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94", shadowOf(window.getWebView().webView).getLastLoadedUrl());
        // Once a query opens, the search page is removed from the business layer.
        assertNull(find(window.getBusinessLayer(), SearchPage.class));
    }
}
