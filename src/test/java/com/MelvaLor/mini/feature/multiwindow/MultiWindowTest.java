package com.MelvaLor.mini.feature.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.feature.card.MultiWindowCard;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowTest {
    private MainActivity activity;

    private StatCounter windows() {
        return activity.hostContext.getWindowBase();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private MultiWindowView showWindows() {
        ((BrowserWindow) windows().getCurrentWindow()).getWebToolBar().getButton(HomePageView.WINDOWS).performClick();
        settle();
        return (MultiWindowView) windows().getCurrentWindow();
    }

    private MultiWindowCard card(MultiWindowView view, int i) {
        return (MultiWindowCard) view.stackView.getChildAt(i);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A frame: the stack computes its running fling while it is drawn. */
    private static void frame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** One card per window with its picture; a tap shows that window, a swipe or the close button closes one, a drag scrolls; closing the last opens a new home window. */
    @Test
    public void cardsShowTheWindowsATapSwitchesASwipeClosesAndClosingTheLastOpensANewOne() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserWindow first = (BrowserWindow) windows().getCurrentWindow();
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://one.example/");
        settle();
        for (int i = 0; i < 2; i++) {
            showWindows().getToolbar().newButton.performClick();
            settle();
        }
        MultiWindowView view = showWindows();
        assertEquals(3, view.stackView.getChildCount());
        assertEquals("https://one.example/", card(view, 0).getTitleText());
        for (int i = 0; i < 3; i++) {
            assertNotNull(card(view, i).getWebShotBitmap());
        }
        card(view, 0).performClick();
        settle();
        assertSame(first, windows().getCurrentWindow());

        view = showWindows();
        MultiWindowCard second = card(view, 1);
        drag(view.stackView, 60, second.getY() + 20, 315, second.getY() + 20);
        settle();
        assertEquals(2, activity.hostContext.getHistoryStack().size());
        assertEquals(2, view.stackView.getChildCount());

        // a drag scrolls the cards; after the release they go on moving frame by frame
        float top = card(view, 0).getY();
        drag(view.stackView, 100, 100, 100, 300);
        float released = card(view, 0).getY();
        assertNotEquals(top, released, 1f);
        for (int i = 0; i < 20; i++) {
            frame(view);
        }
        assertNotEquals(released, card(view, 0).getY(), 1f);

        card(view, 1).deleteButton.performClick();
        settle();
        view = (MultiWindowView) windows().getCurrentWindow();
        assertEquals(1, view.stackView.getChildCount());
        card(view, 0).deleteButton.performClick();
        settle();
        BrowserWindow fresh = (BrowserWindow) windows().getCurrentWindow();
        assertNotSame(first, fresh);
        assertTrue(fresh.isHomePage());
        assertEquals(1, activity.hostContext.getHistoryStack().size());
    }

    /** A page closing itself in the only window keeps that window, and a tap on its toolbar still works. */
    @Test
    public void theOnlyWindowClosedByItsPageStillTakesTaps() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserWindow only = (BrowserWindow) windows().getCurrentWindow();
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://one.example/");
        settle();
        WebView web = only.getWebView().webView;
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        settle();
        assertSame(only, windows().getCurrentWindow());
        assertEquals(1, activity.hostContext.getHistoryStack().size());

        View button = only.getWebToolBar().getButton(HomePageView.WINDOWS);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertTrue("a tap on the toolbar after the page closed itself did nothing", windows().getCurrentWindow() instanceof MultiWindowView);
    }
}
