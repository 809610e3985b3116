package com.MelvaLor.mini.feature.download.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.MelvaLor.mini.infoflow.FeedStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.feature.webview.DownloadStartListener;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuDialog;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuManager;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.uc.quark.DownloadManager;
import com.ui.edittext.ContextMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localhost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    private final byte[] body = "a file served by the local file host".getBytes(StandardCharsets.UTF_8);
    private MainActivity activity;
    private DefaultHostContext host;

    @Before
    public void setUp() {
        // the shared free-space monitor outlives a test; one left running by a panel still open at a test's end would never poll again
        org.robolectric.util.ReflectionHelpers.setStaticField(com.MelvaLor.mini.feature.download.cache.StorageUsageMonitor.class, "instance", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = activity.hostContext;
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
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        View ok = confirm.findViewById(DialogBuilder.ID_TITLE);
        ok.performClick();
        await(() -> taskOf(url) != null && taskOf(url).getStatus() == com.uc.quark.DownloadTask.COMPLETED);
        com.uc.quark.DownloadTask task = taskOf(url);
        assertEquals("report.txt", task.getFileName());
        assertEquals("text/plain", task.getMimeType());
        assertEquals(new String(body, StandardCharsets.UTF_8), new String(Files.readAllBytes(new File(task.getPath()).toPath()), StandardCharsets.UTF_8));

        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_22);
        await(() -> host.getWindowBase().getCurrentWindow() instanceof DownloadPanel
                && ((DownloadPanel) host.getWindowBase().getCurrentWindow()).listHelper.adapter.tasks.contains(task));
        DownloadPanel panel = (DownloadPanel) host.getWindowBase().getCurrentWindow();
        assertTrue(panel.listHelper.adapter.tasks.contains(task));
        // The free space of the download folder shows under the list.
        await(() -> panel.storageView.getText().length() > 0);
        assertTrue(panel.storageView.getText().toString().startsWith("可用"));

        // a long press on the row offers restart and delete
        ContextMenuDialog menu = rowMenu(panel, task);
        items(menu).performItemClick(null, 1, 100002);
        await(() -> task.getStatus() == com.uc.quark.DownloadTask.COMPLETED && new File(task.getPath()).exists());
        assertTrue(new File(task.getPath()).exists());
        items(rowMenu(panel, task)).performItemClick(null, 0, 100001);
        await(() -> taskOf(url) == null);
        assertNull(taskOf(url));
        assertFalse(new File(task.getPath()).exists());
    }

    /** 打开 on a row whose file is gone drops it; back, and the list opened again from the menu is laid out. */
    @Test
    public void aRowWhoseFileIsGoneIsDroppedAndTheListOpensAgain() throws Exception {
        String url = FileHost.shared().put("/files/gone.txt", body, "text/plain");
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://one.example/");
        ShadowLooper.idleMainLooper();
        BrowserWindow window = (BrowserWindow) host.getWindowBase().getRootWindow2();
        shadowOf(window.getWebView().webView).getDownloadListener().onDownloadStart(url, "UA", null, null, -1);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(DialogBuilder.ID_TITLE).performClick();
        await(() -> taskOf(url) != null && taskOf(url).getStatus() == com.uc.quark.DownloadTask.COMPLETED);
        assertTrue(new File(taskOf(url).getPath()).delete());
        for (int i = 0; i < 2; i++) {
            openPanelFromMenu(window);
            await(() -> host.getWindowBase().getCurrentWindow() instanceof DownloadPanel && host.getWindowBase().getCurrentWindow().getWidth() > 0);
            assertTrue(host.getWindowBase().getCurrentWindow().getWidth() > 0);
            if (i == 0) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the list takes taps a second after it shows
                assertTrue(OpenUrlTest.tap(host.getWindowBase().getCurrentWindow(), "打开"));
                await(() -> taskOf(url) == null);
                assertNull(taskOf(url));
                back();
            }
        }
    }

    /** The panel closed with back stops its free-space checks, so the panel opened again shows its line at once. */
    @Test
    public void thePanelOpenedAgainAfterBackShowsTheFreeSpaceAtOnce() throws Exception {
        BrowserWindow window = (BrowserWindow) host.getWindowBase().getRootWindow2();
        for (int i = 0; i < 2; i++) {
            openPanelFromMenu(window);
            await(() -> host.getWindowBase().getCurrentWindow() instanceof DownloadPanel
                    && ((DownloadPanel) host.getWindowBase().getCurrentWindow()).storageView.getText().length() > 0);
            assertTrue(((DownloadPanel) host.getWindowBase().getCurrentWindow()).storageView.getText().toString().startsWith("可用"));
            back();
        }
        assertTrue(com.MelvaLor.mini.feature.download.cache.StorageUsageMonitor.getInstance().listeners.isEmpty());
    }

    /** The toolbar's menu button, then its 下载 item. */
    private void openPanelFromMenu(BrowserWindow window) {
        window.getWebToolBar().getButton(HomePageView.MENU).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(OpenUrlTest.tap(activity.getWindow().getDecorView(), "下载"));
    }

    /** The back key, until the panel has left. */
    private void back() throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> !(host.getWindowBase().getCurrentWindow() instanceof DownloadPanel));
    }

    private static ListView items(ContextMenuDialog menu) {
        return OpenUrlTest.find(menu.getWindow().getDecorView(), ListView.class);
    }

    private static ContextMenuDialog rowMenu(DownloadPanel panel, com.uc.quark.DownloadTask task) {
        ListView list = panel.listHelper.listView;
        int row = panel.listHelper.adapter.tasks.indexOf(task);
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, task.getId());
        ContextMenuDialog menu = ContextMenuManager.getInstance().dialog;
        assertTrue(menu.isShowing());
        assertEquals(2, items(menu).getAdapter().getCount());
        return menu;
    }

    /** The context menu of a long press on a page's image saves the image to the download folder. */
    @Test
    public void anImageOfThePageIsSavedFromItsContextMenu() throws Exception {
        String url = FileHost.shared().put("/files/photo", body, "image/png");
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://one.example/");
        ShadowLooper.idleMainLooper();
        WebView web = ((BrowserWindow) host.getWindowBase().getRootWindow2()).getWebView().webView;
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        // Robolectric's WebView hands a long press to no engine: the test plays the engine, which calls the listener.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ContextMenuDialog menu = ContextMenuManager.getInstance().dialog;
        assertEquals("保存图片", ((ContextMenuItem) items(menu).getAdapter().getItem(0)).text);
        items(menu).performItemClick(null, 0, 3);
        await(() -> taskOf(url) != null && taskOf(url).getStatus() == com.uc.quark.DownloadTask.COMPLETED);
        assertEquals("photo.png", taskOf(url).getFileName());
        assertEquals("image/png", taskOf(url).getMimeType());
    }
}
