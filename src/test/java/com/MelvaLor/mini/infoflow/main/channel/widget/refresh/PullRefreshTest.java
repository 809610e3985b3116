package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.PullRefreshListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.PullToRefreshLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.ScrollableContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {

    /** A card list scrolled to its top. */
    static final class ListAtTop extends View implements ScrollableContent {
        ListAtTop(Activity activity) {
            super(activity);
            setClickable(true);
        }

        @Override
        public boolean isAtTop() {
            return true;
        }
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndTheHeaderGoesBackWhenDone() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshLayout page = new PullToRefreshLayout(activity, new ListAtTop(activity)) { };
        PullRefreshView header = new PullRefreshView(activity);
        page.setHeaderLayout(header);
        final List<String> calls = new ArrayList<>();
        page.setCallback(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onPrepareRefresh() {
                calls.add("prepare");
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // A 1000x1600 page; touches land at x 500, its middle.
        root.addView(page, new FrameLayout.LayoutParams(1000, 1600));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // a short pull springs back without refreshing
        drag(page, 100, 160);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, page.getScrollY());
        assertTrue(calls.isEmpty());

        // An 800 px pull passes the refresh area.
        drag(page, 100, 900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exactly one call: onPrepareRefresh is not expected on this path.
        assertEquals(List.of("refresh"), calls);
        // While refreshing, the page stays scrolled up by the header's refresh area, so scrollY is
        // negative.
        assertEquals(-header.getRefreshAreaHeight(), page.getScrollY());

        page.stopRefresh(true);
        // 1500 ms leaves time for the finish state and the return to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, page.getScrollY());
    }

    /**
     * Moves in five equal steps; 100 to 900 gives 260, 420, 580, 740 and 900.
     */
    private static void drag(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 5);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 500, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
