package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabStripTest {
    private TabCursorView bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        bar = new TabCursorView(activity);
        ArrayList<ItemInfo> tabs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            ItemInfo info = new ItemInfo();
            info.text = "Channel " + i;
            tabs.add(info);
        }
        bar.setData(tabs);
        activity.setContentView(bar);
        layout(480, 120);
    }

    private void layout(int width, int height) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
    }

    /** Runs the main looper frame by frame, so views that post themselves see time pass. */
    private static void runFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private void touch(int action, float x, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 60, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void flingScrollsTheTabsAndATapMovesTheCursorUnderTheTab() {
        assertTrue(bar.getChildAt(11).getRight() > 480);
        int firstLeft = bar.getChildAt(0).getLeft();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 400, down, down);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, 400 - i * 60, down, down + i * 10);
        }
        touch(MotionEvent.ACTION_UP, 100, down, down + 60);
        runFrames(150);
        assertTrue("the fling scrolled the tabs left", bar.getChildAt(0).getLeft() < firstLeft - 300);

        View tab = bar.getChildAt(3);
        tab.performClick();
        runFrames(40);
        assertEquals(3, bar.getSelectedTabIndex());
        int tabCenter = (tab.getLeft() + tab.getRight()) / 2;
        assertEquals(tabCenter, bar.cursorBounds.centerX(), 2);
        assertEquals(bar.getHeight(), bar.cursorBounds.bottom);
    }

    @Test
    public void aTabShowsARedDotWhileItsChannelHasTips() {
        ChannelTipsView tab = (ChannelTipsView) bar.getChildAt(1);
        assertFalse(hasRedDot(tab));
        tab.setTipsEnable(true);
        assertTrue(hasRedDot(tab));
        tab.setTipsEnable(false);
        assertFalse(hasRedDot(tab));
    }

    /** From the launcher on a narrow screen: a tap on a tab the strip must scroll to switches the channel (the strip tells the tab bar how far it is pulled in). */
    @Test
    @Config(qualifiers = "w160dp")
    public void aTabTheStripScrollsToSwitchesTheChannel() throws Exception {
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = launchFeed();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TabStrip strip = OpenUrlTest.find(tabs, com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TabStrip.class);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        runFrames(60);
        assertEquals(102L, tabs.getCurrentChannelId());
    }

    /** From the launcher on a narrow screen, taps on Sports, Recommend and Sports again leave Sports on screen (the cursor's end runs for the last tap alone). */
    @Test
    @Config(qualifiers = "w160dp")
    public void aTabTappedAgainStaysOnScreenAfterTheCursorsEnd() throws Exception {
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = launchFeed();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TabStrip strip = OpenUrlTest.find(tabs, com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TabStrip.class);
        for (int tab : new int[]{2, 0, 2}) {
            strip.getChildAt(tab).performClick();
            // The strip's scroll runs on the wall clock, and taps within 250 ms of the last one are dropped.
            for (int i = 0; i < 30; i++) {
                runFrames(2);
                Thread.sleep(20);
            }
        }
        int[] at = new int[2];
        int[] bar = new int[2];
        strip.getChildAt(2).getLocationOnScreen(at);
        strip.getLocationOnScreen(bar);
        int middle = at[0] + strip.getChildAt(2).getWidth() / 2 - bar[0];
        assertTrue("Sports' middle at " + middle, middle >= 0 && middle < strip.getWidth());
    }

    /** Starts the launcher as a new process with the feed server and waits for its three channel tabs. */
    private static com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer launchFeed() throws Exception {
        com.MelvaLor.mini.MainActivity activity = FeedStart.launch();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = OpenUrlTest.find(activity.getWindow().getDecorView(),
                com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer.class);
        FeedStart.await(() -> tabs.getAllTabView().length == 3);
        // the strip drops a tap within 250 ms of its last cursor move (the start's selection)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return tabs;
    }

    private static boolean hasRedDot(View tab) {
        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth() + 40, tab.getHeight(), Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 200 && Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
