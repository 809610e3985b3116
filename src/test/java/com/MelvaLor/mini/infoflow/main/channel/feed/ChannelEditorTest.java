package com.MelvaLor.mini.infoflow.main.channel.feed;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.ChannelEditView;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.SelectionsManageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabBar;

import localhost.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {
    private MainActivity activity;

    /** The program starts (again) as a new process on its database: the channel store and the cards in memory start empty. */
    private ChannelContainer launch() {
        activity = FeedStart.launch(null).get();
        return find(activity.getWindow().getDecorView(), ChannelContainer.class);
    }

    /** Once the server's three channels show, a tap on the strip's add-channel icon opens the editor. */
    private ChannelEditView openEditor(ChannelContainer tabs) throws Exception {
        FeedStart.await(() -> tabs.getTabCount() == 3);
        find(tabs, ChannelTabBar.class).getTitleAddIconView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), ChannelEditView.class);
    }

    /** The add-channel button opens the editor; a channel tapped in "more channels" joins "my channels"; closing stores the new list, which the next start shows after the server's list. */
    @Test
    public void aChannelAddedInTheEditorIsStoredAndShownAfterARestart() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            ChannelContainer tabs = launch();
            ChannelEditView editor = openEditor(tabs);
            SelectionsManageView grid = find(editor, SelectionsManageView.class);

            // 4 title cells, 3 of my channels, 1 padding cell, 4 title cells: the first "more" channel (Travel) is at 12.
            grid.performItemClick(null, 12, grid.getAdapter().getItemId(12));
            editor.findViewById(0x7f080152).performClick();
            FeedStart.await(() -> tabs.getTabCount() == 4);

            server.requests.clear();
            ChannelContainer again = launch();
            FeedStart.await(() -> server.requests.stream().anyMatch(r -> r.contains("/channels?")));
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(4, again.getTabCount());
            assertEquals(103L, again.tabAdapter.getChannelIdAt(3));
        } finally {
            server.stop();
        }
    }

    /** In the editor opened from the add-channel icon, Sports held and dragged onto Technology takes its place; closing stores the new order. */
    @Test
    public void aChannelDraggedOntoAnotherTakesItsPlace() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            ChannelContainer tabs = launch();
            ChannelEditView editor = openEditor(tabs);
            SelectionsManageView grid = find(editor, SelectionsManageView.class);
            // Sports (cell 6) held until the editor goes into edit mode, then moved onto Technology (cell 5)
            View from = grid.getChildAt(6);
            View to = grid.getChildAt(5);
            long down = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getLeft() + 10, from.getTop() + 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            for (int i = 1; i <= 4; i++) {
                grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 600 + 16 * i, MotionEvent.ACTION_MOVE,
                        from.getLeft() + 10 + (to.getLeft() - from.getLeft()) * i / 4, from.getTop() + 10, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, to.getLeft() + 10, to.getTop() + 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            editor.findViewById(0x7f080152).performClick();
            FeedStart.await(() -> tabs.tabAdapter.getChannelIdAt(1) == 102L);
        } finally {
            server.stop();
        }
    }
}
