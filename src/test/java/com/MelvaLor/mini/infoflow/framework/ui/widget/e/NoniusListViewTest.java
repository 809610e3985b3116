package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoniusListViewTest {

    @Test
    public void touchingTheIndexStripShowsTheEntryInTheBubbleAndMovesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        List<Integer> moved = new ArrayList<>();
        NoniusListView view = new NoniusListView(activity, new NoniusListener() {
            public void onNoniusMoved(int position) { moved.add(position); }
            public void onItemSelected(int position) { }
        }, new NoniusListAdapter() {
            public int getCount() { return 30; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convert, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setText("Row " + position);
                return row;
            }
        });
        // 1 stacks the entries vertically, so three 50-high entries make the 150 height checked
        // below.
        view.touchLayer.setOrientation(1);
        for (int i = 0; i < 3; i++) {
            TextView entry = new TextView(activity);
            entry.setText(String.valueOf((char) ('A' + i)));
            // The tag is the list position an entry jumps to: A to 0, B to 10, C to 20.
            entry.setTag(i * 10);
            view.touchLayer.addView(entry, new ViewGroup.LayoutParams(-1, 50));
        }
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        assertEquals(150, view.touchLayer.getHeight());
        // The ListView is the first child of the view and shows all 30 adapter rows.
        assertEquals(30, ((ListView) view.getChildAt(0)).getCount());
        assertEquals(View.INVISIBLE, view.bubble.getVisibility());

        long now = SystemClock.uptimeMillis();
        // y = 120 falls in the third entry (100 to 150), so the bubble shows C and the listener
        // gets position 20.
        view.touchLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 120, 0));
        assertEquals(View.VISIBLE, view.bubble.getVisibility());
        assertEquals("C", view.bubble.getText().toString());
        assertEquals(Integer.valueOf(20), moved.get(0));
        view.touchLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 120, 0));
        // The bubble is hidden after a delay, and idling 250 ms lets that hide run.
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, view.bubble.getVisibility());
    }
}
