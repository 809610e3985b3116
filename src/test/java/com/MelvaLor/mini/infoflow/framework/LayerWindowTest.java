package com.MelvaLor.mini.infoflow.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItem;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItemManager;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarView;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayerWindowTest {

    /** A window callback as the feed's page managers are: back asks refresh(), a swipe setPreviewMode(false). */
    static final class RecordingCallback implements WindowCallback {
        final List<String> calls = new ArrayList<>();

        @Override public void refresh() { calls.add("back"); }
        @Override public void setPreviewMode(boolean enable) { calls.add("swiped " + enable); }
        @Override public void onEntryChanged(HistoryEntry entry, byte flag) { }
        @Override public View wrapView(View view) { return view; }
        @Override public boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) { return false; }
    }

    /**
     * Every event of one gesture shares downTime at a fixed y of 400. The clock moves 16 ms after
     * each event, so event times differ and a speed can be derived.
     */
    private static void touch(View view, int action, float x, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 400, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    @Test
    public void layerWindowShowsTitleContentAndToolbarAndClosesByBackButtonAndBySwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        RecordingCallback callback = new RecordingCallback();
        BaseLayerWindow window = new BaseLayerWindow(activity, callback);
        window.setTitle("News");
        ToolbarItemManager items = new ToolbarItemManager();
        items.addItem(new ToolbarItem(activity, null, "Refresh"));
        ((ToolbarView) window.getToolBar()).setInfo(items);
        activity.setContentView(window);
        // Exact 480x800, so the toolbar's bottom lands at 800 and the title bar's top at 0.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);

        TitleBarView titleBar = (TitleBarView) window.getTitleBar();
        assertEquals("News", titleBar.getTitle());
        assertEquals(0, titleBar.getTop());
        assertEquals(800, window.getToolBar().getBottom());
        // Content lies between the title bar and the toolbar, with no overlap.
        assertTrue(window.getContent().getTop() >= titleBar.getBottom());
        assertTrue(window.getContent().getBottom() <= window.getToolBar().getTop());

        titleBar.getBackButton().performClick();
        // The back button calls refresh, which the callback records as "back".
        assertEquals("back", callback.calls.get(0));

        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, 10, down);
        // Ten moves from x 40 to 400, 16 ms apart: a 390 px swipe to the right over about 160 ms.
        for (int x = 40; x <= 400; x += 40) {
            touch(window, MotionEvent.ACTION_MOVE, x, down);
        }
        touch(window, MotionEvent.ACTION_UP, 400, down);
        // 100 frames of 16 ms, about 1.6 s, give the scroll time to finish before the callback is
        // checked.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            window.computeScroll();
        }
        ShadowLooper.idleMainLooper();
        // The recorded calls are the failure message.
        assertTrue(callback.calls.toString(), callback.calls.contains("swiped false"));
    }
}
