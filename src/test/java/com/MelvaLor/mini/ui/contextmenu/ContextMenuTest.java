package com.MelvaLor.mini.ui.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import com.uc.common.util.app.AppContextProvider;
import com.ui.edittext.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

    @Test
    public void showsItsItemsAtTheAnchorAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        ContextMenuManager manager = ContextMenuManager.getInstance();
        ContextMenuAdapter adapter = manager.getAdapter(activity);
        adapter.clear();
        adapter.addItem("Copy link", 11);
        adapter.addItem("Open in background", 12, "bg");
        adapter.setTag("page-3");
        final List<Object> events = new ArrayList<>();
        ContextMenuListener listener = new ContextMenuListener() {
            @Override
            public void onMenuItemClick(ContextMenuItem item, Object tag) {
                events.add(item.id);
                events.add(item.tag);
                events.add(tag);
            }

            @Override
            public void onMenuShow() {
                events.add("shown");
            }
        };
        manager.setAnchor(40, 60);
        manager.show(activity, listener);

        ContextMenuDialog dialog = manager.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.listView.getAdapter().getCount());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(Gravity.LEFT | Gravity.TOP, lp.gravity);
        // placed at the anchor, less the menu frame's padding (the same on the left and the top)
        assertTrue(lp.x < 40);
        assertEquals(60 - (40 - lp.x), lp.y);

        dialog.listView.performItemClick(null, 1, 12);
        assertFalse(dialog.isShowing());
        assertEquals("shown", events.get(0));
        assertEquals(12, events.get(1));
        assertEquals("bg", events.get(2));
        assertEquals("page-3", events.get(3));
    }
}
