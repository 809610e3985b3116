package com.MelvaLor.mini.feature.download.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.MessageRouter;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.webview.DownloadStartListener;
import com.MelvaLor.mini.feature.webview.DownloadTask;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.uc.common.util.app.AppContextProvider;
import com.uc.quark.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import localhost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    private final byte[] body = "a file served by the local file host".getBytes(StandardCharsets.UTF_8);
    private DefaultHostContext host;
    /** MessageSender holds its receiver weakly; the test keeps it, as the Application does. */
    private MessageRouter router;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        host = new DefaultHostContext(activity);
        host.getWindowBase().attachToActivity(activity);
        host.getHistoryStack().add(new HistoryEntry(activity));
        DownloadController controller = new DownloadController();
        controller.bindEnvironment(host);
        router = new MessageRouter();
        router.register(controller, MessageIds.MESSAGE_ID_22, MessageIds.MESSAGE_ID_24, MessageIds.MESSAGE_ID_120);
        MessageSender.getInstance().receiver = new WeakReference<>(router);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static com.uc.quark.DownloadTask taskOf(String url) {
        for (com.uc.quark.DownloadTask task : DownloadManager.getInstance().getTasks()) {
            if (task.getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    /** A page's download: its type is asked of the server, the user confirms, the file arrives and is listed. */
    @Test
    public void pageDownloadIsConfirmedFetchedAndListed() throws Exception {
        String url = FileHost.shared().put("/files/report.txt", body, "text/plain");
        new DownloadStartListener().onDownloadStart(url, "UA", null, null, -1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        View ok = confirm.findViewById(DialogBuilder.ID_TITLE);
        ok.performClick();
        waitFor(() -> taskOf(url) != null && taskOf(url).getStatus() == com.uc.quark.DownloadTask.COMPLETED);
        com.uc.quark.DownloadTask task = taskOf(url);
        assertEquals("report.txt", task.getFileName());
        assertEquals("text/plain", task.getMimeType());
        assertEquals(new String(body, StandardCharsets.UTF_8), new String(Files.readAllBytes(new File(task.getPath()).toPath()), StandardCharsets.UTF_8));

        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_22);
        waitFor(() -> host.getWindowBase().getCurrentWindow() instanceof DownloadPanel
                && ((DownloadPanel) host.getWindowBase().getCurrentWindow()).listHelper.adapter.tasks.contains(task));
        DownloadPanel panel = (DownloadPanel) host.getWindowBase().getCurrentWindow();
        assertTrue(panel.listHelper.adapter.tasks.contains(task));
        // The free space of the download folder shows under the list.
        waitFor(() -> panel.storageView.getText().length() > 0);
        assertTrue(panel.storageView.getText().toString().startsWith("可用"));
    }

    /** Saving a url to a file hands back the Bundle the caller reads. */
    @Test
    public void urlIsSavedToAFileAndTheCallbackGetsItsBundle() throws Exception {
        String url = FileHost.shared().put("/files/photo.png", body, "image/png");
        final Bundle[] got = new Bundle[1];
        new Thread(new DownloadTask(url, value -> got[0] = (Bundle) value, "photo")).start();
        waitFor(() -> got[0] != null);
        assertTrue(got[0].getBoolean("succeed"));
        assertEquals(url, got[0].getString("image_url"));
        assertTrue(got[0].getString("saved_file_name").endsWith(".png"));
    }
}
