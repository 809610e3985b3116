package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.homepage.HomeContentView;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.refresh.ProgressView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.RefreshHeaderView;

import localhost.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Lets time pass frame by frame, running what is due; the scroller re-posts itself each frame
     * and reads the wall clock, so real time passes too.
     */
    private static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(16);
            for (int n = 0; n < 4 && !shadowOf(Looper.getMainLooper()).isIdle(); n++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static void touch(View view, int action, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down at 100, moved to each y, and up. */
    private static void drag(View view, int... ys) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 100, down);
        for (int y : ys) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            touch(view, MotionEvent.ACTION_MOVE, y, down);
        }
        touch(view, MotionEvent.ACTION_UP, ys[ys.length - 1], down);
    }

    /**
     * A fling up on the home page brings the feed up in full (HOME_CONTENT_EXPANDED), which lets
     * its pages take a pull; a short pull springs back, a long one refreshes; the answer ends the pull and
     * the header's label tells how many articles are new.
     */
    @Test
    public void aPullOnTheExpandedFeedRefreshesAndTellsHowManyAreNew() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ChannelContainer tabs = find(activity.getWindow().getDecorView(), ChannelContainer.class);
            FeedStart.await(() -> tabs.getCurrentListView() != null && !(tabs.getCurrentListView() instanceof UserGuideListView) && tabs.getCurrentListView().getCount() > 5);
            InfoFlowListView list = (InfoFlowListView) tabs.getCurrentListView();
            RefreshHeaderView header = (RefreshHeaderView) list.getParent();

            int[] ys = new int[40];
            for (int i = 0; i < ys.length; i++) {
                ys[i] = 120 + 20 * i;
            }
            // before the feed is up a pull does nothing
            drag(header, ys);
            frames(10);
            assertEquals(0, header.getScrollY());

            drag(find(activity.getWindow().getDecorView(), HomeContentView.class), 60, 20);
            shadowOf(Looper.getMainLooper()).idle();

            // a short pull only follows the finger and springs back without refreshing
            long asked = server.requests.stream().filter(r -> r.contains("/channel/100?")).count();
            drag(header, 120, 140, 160);
            frames(30);
            assertEquals(0, header.getScrollY());

            // one article is new on the server; a long pull asks for it
            JSONObject article = new JSONObject("{\"id\":\"100099\",\"channel\":100,\"title\":\"Just in 99\",\"item_type\":0,\"style_type\":1,\"grab_time\":1800000000,"
                    + "\"publish_time\":1800000000,\"source_name\":\"Daily 100\",\"thumbnails\":[{\"url\":\"/img/100099_0.png\",\"width\":320,\"height\":200}]}");
            ((JSONObject) ReflectionHelpers.getField(server, "data")).getJSONArray("articles").put(article);
            drag(header, ys);
            frames(10);
            assertTrue(header.getScrollY() < 0);
            FeedStart.await(() -> server.requests.stream().filter(r -> r.contains("/channel/100?")).count() > asked);
            for (int i = 0; i < 10 && header.getScrollY() != 0; i++) {
                Thread.sleep(50);
                frames(20);
            }
            assertEquals(0, header.getScrollY());
            ProgressView progress = header.getProgressView() instanceof ProgressView ? (ProgressView) header.getProgressView() : null;
            assertEquals("1 new articles", ReflectionHelpers.getField(progress, "releaseTip"));
        } finally {
            server.stop();
        }
    }
}

