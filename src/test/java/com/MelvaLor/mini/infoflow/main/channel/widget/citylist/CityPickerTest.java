package com.MelvaLor.mini.infoflow.main.channel.widget.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.DefaultPageCallbacks;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /**
     * contentId carries the city name, title the index letter, pinned the pinned flag, and
     * timestamp the heat that orders the pinned rows.
     */
    private static ContentKey city(String name, String letter, boolean pinned, long heat) {
        ContentKey key = new ContentKey();
        key.contentId = name;
        key.title = letter;
        key.pinned = pinned;
        key.timestamp = heat;
        return key;
    }

    @Test
    public void citiesShowHottestFirstWithSectionsAndPickingOrGoingBackReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        List<Object[]> events = new ArrayList<>();
        CityListPanel panel = new CityListPanel(activity, "Beijing", new DefaultPageCallbacks(),
                (what, data, result) -> {
                    // Each event is recorded as an array of the event id, the city name and the
                    // back flag.
                    events.add(new Object[]{what, data.get(EventKeys.CITY_NAME), data.get(EventKeys.IS_BACK)});
                    return true;
                });
        // Copied into an ArrayList because Arrays.asList alone is fixed-size.
        panel.setCities(new ArrayList<>(Arrays.asList(city("Beijing", "B", true, 10), city("Guangzhou", "G", false, 0),
                city("Shanghai", "S", true, 30))));
        activity.setContentView(panel);
        shadowOf(Looper.getMainLooper()).idle();

        // located header, current city, pinned header, pinned cities hottest first, then the sections
        StringBuilder rows = new StringBuilder();
        for (ContentKey row : panel.items) {
            // position is the row kind. Kind 2 prints its letter and kind 3 its city name; other
            // kinds print nothing.
            rows.append(row.position).append(row.position == 2 ? row.title : row.position == 3 ? row.contentId : "").append(' ');
        }
        // Shanghai (heat 30) comes before Beijing (heat 10) among the pinned rows. Pinned cities
        // still appear again under their letters, and Guangzhou appears only in its section.
        assertEquals("0 3Beijing 1 3Shanghai 3Beijing 2B 3Beijing 2G 3Guangzhou 2S 3Shanghai ", rows.toString());

        // the index column starts with the "#" header of the top rows; touching it scrolls there
        View index = panel.listView.container.getChildAt(0);
        assertEquals("#", ((TextView) index).getText().toString());
        ListView list = (ListView) panel.listView.getChildAt(0);
        // Scrolling away first makes the jump back to the top observable.
        list.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        // Touches one pixel inside the "#" cell, at x 1.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, index.getTop() + 1, 0);
        panel.listView.container.dispatchTouchEvent(touch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());

        // tapping a header does nothing, tapping a city row sends 207 with its name
        list.performItemClick(list.getChildAt(2), 2, 0);
        list.performItemClick(list.getChildAt(3), 3, 0);
        assertEquals(1, events.size());
        assertEquals(207, events.get(0)[0]);
        assertEquals("Shanghai", events.get(0)[1]);

        // the back key and the title bar's back both send 209
        assertTrue(panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        panel.onItemClicked(90001);
        // One pick plus two back events.
        assertEquals(3, events.size());
        assertEquals(209, events.get(1)[0]);
        // The second back event also carries IS_BACK set to true.
        assertEquals(Boolean.TRUE, events.get(2)[2]);
    }
}
