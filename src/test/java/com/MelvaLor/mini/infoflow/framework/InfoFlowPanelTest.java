package com.MelvaLor.mini.infoflow.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoFlowPanelTest {

    @Test
    public void hostPanelShowsOneMenuPanelAtATimeAndDismissesOneOrAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        // A no-op listener, so messages sent while layers show and hide have somewhere to go.
        MessageCenter.setListener((message, main) -> { });
        InfoFlowPanel panels = new DefaultHostContext(activity).getInfoFlowPanel();

        PopupLayer menu = panels.createLayer(202);
        PopupLayer comment = panels.createPopupLayer(203);
        assertTrue(menu instanceof CommentMenuView && comment instanceof CommentMenuView);
        assertSame(menu, panels.getLayer(202));
        // An id with no panel gives null rather than a layer.
        assertNull(panels.createLayer(1));
        menu.setPreCreate(false);
        comment.setPreCreate(false);

        panels.removeLayer(202);
        // Show and hide run on the main looper, so it is idled before each check.
        ShadowLooper.idleMainLooper();
        assertTrue(menu.shown);
        // Showing 203 hides 202: only one menu panel is shown at a time.
        panels.showPopupLayer(203);
        ShadowLooper.idleMainLooper();
        assertTrue(comment.shown);
        assertFalse(menu.shown);

        assertTrue(panels.dismissPanel(203));
        ShadowLooper.idleMainLooper();
        assertFalse(comment.shown);
        // A panel already dismissed gives false.
        assertFalse(panels.dismissPanel(203));

        panels.showPanel(202);
        ShadowLooper.idleMainLooper();
        assertTrue(menu.shown);
        // true because a panel was shown.
        assertTrue(panels.dismissAll());
        ShadowLooper.idleMainLooper();
        assertFalse(menu.shown || comment.shown);
    }
}
