package com.MelvaLor.mini.base.host.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.host.history.HistoryStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowHostTest {
    /**
     * Assigned at the start of the test. The callback reads it, so it must be set before any
     * window reports to the callback.
     */
    private StatCounter windows;
    private final List<String> events = new ArrayList<>();

    /** The window callback the way a controller is one: records events, closes a swiped window. */
    private final ViewCallback callback = new ViewCallback() {
        @Override
        public void onEntryChanged(HistoryEntry entry, byte flag) {
            events.add(entry.getTag() + ":" + flag);
        }

        @Override
        public View wrapView(View view) {
            return windows.getWindowView((HistoryEntry) view);
        }

        @Override
        public boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void setPreviewMode(boolean smooth) {
            // The callback closes the top window here; the swipe part of the test relies on this.
            windows.popWindow(smooth);
        }
    };

    /** A window that hands its touches to its swipe controller, as the feed's layered windows do. */
    static final class SwipeWindow extends HistoryEntry {
        SwipeWindow(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return getWindowSwipeHelper().onInterceptTouch(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return getWindowSwipeHelper().onTouch(event);
        }

        @Override
        public void computeScroll() {
            getWindowSwipeHelper().computeScroll();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            getWindowSwipeHelper().onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void draw(Canvas canvas) {
            // The shadow is drawn first, so the window's own content covers it.
            getWindowSwipeHelper().drawShadow(canvas, drawingRect);
            super.draw(canvas);
        }
    }

    /**
     * The tag names the window in the event log, as tag:flag.
     */
    private HistoryEntry window(HistoryEntry window, String name) {
        window.setTag(name);
        window.setWindowCallBacks(callback);
        return window;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MotionEvent touch(long down, long at, int action, float x) {
        // Every touch is at y 200; only x and the time vary.
        return MotionEvent.obtain(down, at, action, x, 200, 0);
    }

    @Test
    public void pushSlidesInPopAndSwipeCloseAndStacksKeepHistoryOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        windows = activity.hostContext.getWindowBase();
        HistoryStack history = activity.hostContext.getHistoryStack();
        HistoryEntry home = window(windows.getRootWindow2(), "home");
        // Lets the root window be laid out before its width is read below.
        idle(10);

        HistoryEntry page = window(new HistoryEntry(activity), "page");
        windows.pushWindow(page, true);
        // slides in from 80 % of the stack width
        assertEquals(0.8f * home.getWidth(), page.getTranslationX(), 1f);
        // 400 ms outlasts the slide.
        idle(400);
        assertEquals(0f, page.getTranslationX(), 0f);
        assertSame(page, windows.getTopWindow());
        assertEquals(View.INVISIBLE, home.getVisibility());
        // The order of window events for one push: each entry's tag with its flag.
        assertEquals(Arrays.asList("page:0", "home:3", "page:12", "page:1", "home:4"), events);

        // the back key closes the top window, sliding it out
        events.clear();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(400);
        assertSame(home, windows.getTopWindow());
        assertNull(page.getParent());
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(Arrays.asList("page:3", "page:4", "page:13", "home:1"), events);
        assertFalse("the root window stays", windows.popWindow(true));

        // a drag to the right carries the window out, and it is closed
        SwipeWindow swiped = (SwipeWindow) window(new SwipeWindow(activity), "swiped");
        windows.pushWindow(swiped, false);
        idle(10);
        long t = SystemClock.uptimeMillis();
        // The drag is 8 moves of 25 px, 10 ms apart, from x 10 to 210, then a lift at x 220 after
        // 90 ms.
        swiped.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 10));
        for (int i = 1; i <= 8; i++) {
            swiped.dispatchTouchEvent(touch(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 25 * i));
        }
        swiped.dispatchTouchEvent(touch(t, t + 90, MotionEvent.ACTION_UP, 220));
        // At most 60 frames of 16 ms, about a second, for the scroll to finish and the window to
        // leave.
        for (int i = 0; i < 60 && swiped.getParent() != null; i++) {
            idle(16);
            // Steps the swipe's scroll by hand on each frame.
            swiped.computeScroll();
        }
        idle(10);
        assertNull(swiped.getParent());
        assertSame(home, windows.getTopWindow());

        // a second stack is shown on top and closed again; history ids follow use
        HistoryEntry tab = window(new HistoryEntry(activity), "tab");
        // Adding a history entry opens a second stack and makes it the active one.
        history.add(tab);
        assertEquals(2, windows.getWindowCount());
        assertEquals(1, windows.getActiveIndex());
        windows.pushWindow(window(new HistoryEntry(activity), "inTab"), false);
        assertEquals("inTab", windows.getTopWindow().getTag());
        // Ids are kept in order of use, the most recently selected last.
        assertEquals(Arrays.asList(0, 1), history.getIds());
        history.select(0);
        assertSame(home, windows.getTopWindow());
        assertEquals(Arrays.asList(1, 0), history.getIds());
        history.select(1);
        // Removing the active stack returns to stack 0 and its top window.
        assertTrue(history.removeAt(1));
        assertEquals(0, windows.getActiveIndex());
        assertSame(home, windows.getTopWindow());
        assertEquals(Arrays.asList(0), history.getIds());
    }
}
