package com.MelvaLor.mini.feature.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.MiniApplication;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.feature.account.login.LoginWindow;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkManager;
import com.MelvaLor.mini.feature.download.prompt.DownloadPanel;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private MainActivity activity;

    private MenuPanelView menu() {
        // Searches the whole decor view. An itemId of -1 matches any MenuPanelView.
        return find(activity.getWindow().getDecorView(), MenuPanelView.class, -1);
    }

    /**
     * Depth-first search that returns the first match in child order, or null. A negative itemId
     * matches by type alone. Otherwise the tag must be a MenuItem with that id.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, int itemId) {
        if (type.isInstance(view) && (itemId < 0 || view.getTag() instanceof MenuItem && ((MenuItem) view.getTag()).id == itemId)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, itemId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows the menu (MESSAGE_ID_7 from the tool bar) and taps one item. */
    private void tap(BrowserWindow window, int itemId) {
        window.getWebToolBar().getButton(HomePageView.MENU).performClick();
        ShadowLooper.idleMainLooper();
        // The menu must be showing before the item is looked up, or the tap would go to a view
        // that is not visible.
        assertEquals(View.VISIBLE, menu().getVisibility());
        find(menu(), MenuItemView.class, itemId).performClick();
        // Runs main-looper work due within 500 ms, so anything the tap posted with a delay has
        // happened before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The tool bar's menu: bookmark add and remove, share (to the picked target), settings, downloads, the account row and exit each do their part; MESSAGE_ID_8 hides it. */
    @Test
    public void menuItemsSendTheirMessages() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> sent = new ArrayList<>();
        ((MiniApplication) activity.getApplication()).router.register(new BaseController() {
            @Override
            public void handleMessage(int id, Message message) {
                sent.add(id);
            }
        }, MessageIds.MESSAGE_ID_105);
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        // The panel already exists, hidden, before the first tap.
        assertEquals(View.GONE, menu().getVisibility());
        // The bookmark and share items act on the current page, so a real url is opened first.
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://site.example/");
        ShadowLooper.idleMainLooper();

        // Item 5 adds a bookmark for the url and item 6 removes it. The order matters because the
        // removal check needs the bookmark to exist.
        tap(window, 5);
        assertTrue(BookmarkManager.getInstance().isBookmarked("https://site.example/"));
        tap(window, 6);
        assertFalse(BookmarkManager.getInstance().isBookmarked("https://site.example/"));
        // share (MESSAGE_ID_20): the page goes to the picked target, here the system's "more"
        tap(window, 4);
        // Item 2 of the share dialog is the system "more" target, which starts a chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text ends with a space followed by the page url.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://site.example/"));
        tap(window, 2);
        assertEquals(List.of(MessageIds.MESSAGE_ID_105), sent);

        // Opened without idling, so MESSAGE_ID_8 is what hides the menu here, not a tap on an
        // item.
        window.getWebToolBar().getButton(HomePageView.MENU).performClick();
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, menu().getVisibility());
        // the back key closes the open menu, not the app
        window.getWebToolBar().getButton(HomePageView.MENU).performClick();
        ShadowLooper.idleMainLooper();
        // Both key down and key up are sent, as a real back press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, menu().getVisibility());
        assertFalse(activity.isFinishing());

        tap(window, 3);
        assertTrue(activity.hostContext.getWindowBase().getCurrentWindow() instanceof DownloadPanel);
        // Returns to the browser window so the tool bar's menu button can be reached again.
        activity.hostContext.getWindowBase().popWindow(false);
        window.getWebToolBar().getButton(HomePageView.MENU).performClick();
        ShadowLooper.idleMainLooper();
        // avatarView is the account row. Tapping it opens the login window.
        menu().avatarView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.hostContext.getWindowBase().getCurrentWindow() instanceof LoginWindow);
        activity.hostContext.getWindowBase().popWindow(false);

        // Exit comes last because it finishes the activity.
        tap(window, 9);
        assertTrue(activity.isFinishing());
    }
}
