package com.MelvaLor.mini.feature.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlTest {

    /** Robolectric's WebView keeps no history and calls no client: the test plays the engine's part. */
    private static void pageLoads(WebView web, String url) {
        // Pushing the entry gives back and the address bar a page to show. The client callbacks
        // stand in for the engine finishing the load.
        ShadowWebView engine = shadowOf(web);
        engine.pushEntryToHistory(url);
        engine.performSuccessfulPageLoadClientCallbacks();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing the text, or null. */
    public static View text(View view, String text) {
        // Depth-first, checking the view itself before its children, and returning the first match
        // in child order. contentEquals also matches styled text.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the view showing the text (its nearest clickable ancestor); false if none shows it. */
    public static boolean tap(View view, String text) {
        View shown = text(view, text);
        // A text view without a click listener passes the tap to its nearest ancestor that has
        // one.
        while (shown != null && !shown.hasOnClickListeners()) {
            shown = (View) shown.getParent();
        }
        return shown != null && shown.performClick();
    }

    /**
     * The first view of the type in depth-first order, the view itself included, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** MSG_OPEN_URL and an address typed in the address bar load in the web layer; back, forward, reload; back from the first page goes home. */
    @Test
    public void urlsOpenInTheWebLayerAndBackFromTheFirstPageReturnsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        assertTrue(window.isHomePage());

        // MSG_OPEN_URL with a string object opens that address and hides the home layer.
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://one.example/");
        ShadowLooper.idleMainLooper();
        WebView web = window.getWebView().webView;
        assertEquals("http://one.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, window.getWebPageLayer().getVisibility());
        assertFalse(window.getHomePageLayer().isShown());
        pageLoads(web, "http://one.example/");
        assertEquals("http://one.example/", window.getAddressBar().getTitle().toString());

        // a tap on the address bar opens it for editing; the typed address is opened
        window.getAddressBar().performClick();
        ShadowLooper.idleMainLooper();
        EditText input = find(window.getBusinessLayer(), EditText.class);
        assertEquals("http://one.example/", input.getText().toString());
        input.setText("two.example/page");
        input.onEditorAction(0);
        ShadowLooper.idleMainLooper();
        assertEquals("http://two.example/page", shadowOf(web).getLastLoadedUrl());
        pageLoads(web, "http://two.example/page");
        assertEquals("http://two.example/page", window.getAddressBar().getTitle().toString());

        HomePageView bar = window.getWebToolBar();
        // Back goes to the previous history entry, so the WebView's URL is the first page again.
        bar.getButton(HomePageView.BACK).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://one.example/", web.getUrl());
        bar.getButton(HomePageView.FORWARD).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        window.reloadPage();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // After the forward step the WebView is on the second page. The first back returns to the
        // first page. The second back, from the first page, shows home instead of leaving.
        bar.getButton(HomePageView.BACK).performClick();
        bar.getButton(HomePageView.BACK).performClick();
        assertTrue(window.isHomePage());
        assertTrue(window.getHomePageLayer().isShown());
    }

    private static void back(MainActivity activity) {
        // A full key press, down then up, as the system delivers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** A start with search text opens the chosen engine's result page; a start with a URL opens it, and back from its first page goes home, not out. */
    @Test
    public void searchAndViewIntentsOpenTheirPageAndBackReturnsHome() {
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "two words");
        MainActivity searched = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        ShadowLooper.idleMainLooper();
        BrowserWindow window = (BrowserWindow) searched.hostContext.getWindowBase().getRootWindow2();
        // The query's space is encoded as %20 in the engine's result URL.
        assertEquals("https://so.m.sm.cn/s?q=two%20words&from=ucframe", shadowOf(window.getWebView().webView).getLastLoadedUrl());

        MainActivity viewed = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://one.example/"))).setup().get();
        ShadowLooper.idleMainLooper();
        window = (BrowserWindow) viewed.hostContext.getWindowBase().getRootWindow2();
        assertEquals("http://one.example/", shadowOf(window.getWebView().webView).getLastLoadedUrl());
        assertFalse(window.isHomePage());
        back(viewed);
        assertTrue(window.isHomePage());
        // Going back from the first page of a VIEW start shows home and leaves the activity
        // running.
        assertFalse(viewed.isFinishing());
    }
}
