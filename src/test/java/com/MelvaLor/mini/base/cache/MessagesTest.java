package com.MelvaLor.mini.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.MiniApplication;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.feature.download.prompt.DownloadPanel;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Shared by the controller's command and event methods, so the test can check the order of
     * both.
     */
    private final List<String> seen = new ArrayList<>();

    /** A controller as the parts write them: commands, answers and events under their own names. */
    final class CountController extends BaseController {
        /**
         * The running sum of arg1 over the commands received.
         */
        int count;

        @Override
        public void handleMessage(int id, Message message) {
            count += message.arg1;
            seen.add("command " + id);
        }

        @Override
        public Object handleResult(int id, Message message) {
            // Answers every call with the sum so far, whatever the id.
            return count;
        }

        @Override
        public void handleCallback(int id, Message message) {
            seen.add("event " + id);
        }
    }

    @Test
    public void commandsReachTheirControllerAndEventsTheirCallbacks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains what the launcher posted at start, so only this test's messages are handled
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        CountController controller = new CountController();
        controller.bindEnvironment(activity.hostContext);
        ((MiniApplication) activity.getApplication()).router.register(controller, MessageIds.MESSAGE_ID_5, MessageIds.SHARE);

        // The arg1 values 2 and 3 add up to the 5 asserted below.
        MessageSender.getInstance().sendMessage(MessageIds.MESSAGE_ID_5, 2, 0, null);
        MessageSender.getInstance().sendMessage(MessageIds.SHARE, 3, 0, null);
        // No controller is registered for MESSAGE_ID_6.
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_6);
        shadowOf(Looper.getMainLooper()).idle();
        // callWithWhat returns the controller's handleResult answer directly.
        assertEquals(5, MessageSender.getInstance().callWithWhat(MessageIds.SHARE));
        assertNull("no controller handles it", MessageSender.getInstance().callWithWhat(MessageIds.MESSAGE_ID_6));

        final List<Object> received = new ArrayList<>();
        MessageCallback callback = (id, message) -> received.add(message.obj);
        MessageCenter.getInstance().register(callback, EventIds.THEME_CHANGED);
        // Only THEME_CHANGED has a callback here, so received ends up holding just "night".
        MessageCenter.getInstance().postMessageWithArg(EventIds.THEME_CHANGED, 1, "night");
        MessageCenter.getInstance().postMessageWithArg(EventIds.REDRAW, 0, "other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("night", received.get(0));
        // Both events still reach the controller's handleCallback, after the two commands.
        assertEquals(List.of("command " + MessageIds.MESSAGE_ID_5, "command " + MessageIds.SHARE,
                "event " + EventIds.THEME_CHANGED, "event " + EventIds.REDRAW), seen);
    }

    /** From the launcher: the update download's toast has a "view" button that opens the download list. */
    @Test
    public void theUpdateToastsButtonOpensTheDownloadList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = localhost.FileHost.shared().put("/apk/mini-toast.apk", new byte[]{1, 2, 3}, "application/vnd.android.package-archive");
        localhost.UpdateServer.startAndPoint().release("1.0.2", "1.0.2", url, "0", "new version");
        MessageSender.getInstance().sendWithObject(MessageIds.CHECK_UPDATE_MANUAL, Boolean.TRUE);
        // the new version's dialog, then (not on Wi-Fi) the download's
        for (int id : new int[]{DialogBuilder.ID_BUTTON_POSITIVE, DialogBuilder.ID_TITLE}) {
            // Waiting for a view with this id tells the next dialog from the one already clicked.
            com.MelvaLor.mini.infoflow.FeedStart.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
        }
        com.MelvaLor.mini.infoflow.FeedStart.await(() -> ShadowToast.shownToastCount() > 0);
        // The first Button in the toast's view is its view button.
        OpenUrlTest.find(ShadowToast.getLatestToast().getView(), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.hostContext.getWindowBase().getCurrentWindow() instanceof DownloadPanel);
    }
}
