package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.MelvaLor.mini.infoflow.main.channel.widget.tab.RefreshHeaderView;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** A list scrolled to its top, as the feed list is when the user pulls. */
    static final class TopList extends ListView implements ScrollableContent {
        TopList(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isAtTop() {
            return true;
        }
    }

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

    @Test
    public void pullingPastTheThresholdAndReleasingRefreshesThenTheHeaderHides() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        RefreshHeaderView layout = new RefreshHeaderView(activity, new TopList(activity));
        int[] refreshes = new int[1];
        layout.setCallback(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onPrepareRefresh() {
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // a short pull only follows the finger and springs back without refreshing
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, 100, down);
        for (int y = 120; y <= 160; y += 20) {
            touch(layout, MotionEvent.ACTION_MOVE, y, down);
        }
        assertTrue(layout.getScrollY() < 0);
        touch(layout, MotionEvent.ACTION_UP, 160, down);
        frames(30);
        assertEquals(0, layout.getScrollY());
        assertEquals(0, refreshes[0]);

        // a long pull past the threshold refreshes on release and holds the header open
        down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, 100, down);
        for (int y = 120; y <= 900; y += 20) {
            touch(layout, MotionEvent.ACTION_MOVE, y, down);
        }
        touch(layout, MotionEvent.ACTION_UP, 900, down);
        frames(30);
        assertEquals(1, refreshes[0]);
        assertTrue(layout.getScrollY() < 0);

        // the finished refresh closes the header again
        layout.stopRefresh(true);
        frames(30);
        assertEquals(0, layout.getScrollY());
    }
}
