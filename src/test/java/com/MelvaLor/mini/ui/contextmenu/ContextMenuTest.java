package com.MelvaLor.mini.ui.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;

import com.uc.common.util.app.AppContextProvider;
import com.ui.edittext.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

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
        // Cleared first so that only the two items added here are counted.
        adapter.clear();
        adapter.addItem("Copy link", 11);
        // The third argument is the item's own tag, which comes back with the click.
        adapter.addItem("Open in background", 12, "bg");
        // The adapter's tag is passed to onMenuItemClick as its second argument.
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
        // For example, lp.x of 30 means 10 pixels of padding, so lp.y must be 50.
        assertEquals(60 - (40 - lp.x), lp.y);

        // Position 1 selects the second item, and the id 12 matches that item's id.
        dialog.listView.performItemClick(null, 1, 12);
        assertFalse(dialog.isShowing());
        // Events arrive in this order: the show event, then the item's id, the item's tag and the
        // adapter's tag.
        assertEquals("shown", events.get(0));
        assertEquals(12, events.get(1));
        assertEquals("bg", events.get(2));
        assertEquals("page-3", events.get(3));
    }

    /** A long press on a page's link opens its menu at the press. */
    @Test
    public void aLongPressOnAPageOpensTheMenuAtThePress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://one.example/");
        // Idling delivers the open-URL message so the browser window and its WebView exist.
        ShadowLooper.idleMainLooper();
        WebView web = ((BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2()).getWebView().webView;
        // The hit test reports a link, which is the kind of target this menu opens for.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://two.example/"));
        // The down event at (50, 80) gives the press point. The checks below measure the menu's
        // position against it.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 80, 0));
        // Robolectric's WebView hands a long press to no engine: the test plays the engine, which calls the listener.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        WindowManager.LayoutParams lp = ContextMenuManager.getInstance().dialog.getWindow().getAttributes();
        // A positive x below 50 shows the menu sits left of the press by its padding.
        assertTrue(lp.x > 0 && lp.x < 50);
        assertEquals(80 - (50 - lp.x), lp.y);
    }
}
