package com.MelvaLor.mini.feature.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.MessageRouter;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.uc.common.util.app.AppContextProvider;
import com.uc.util.digest.Md5Digest;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

import localhost.FileHost;
import localhost.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The APK body. The valid release's md5 is computed from these same bytes.
     */
    private final byte[] apk = "new version of the app".getBytes(StandardCharsets.UTF_8);
    private Activity activity;
    private UpdateServer server;
    private MessageRouter router;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        server = UpdateServer.startAndPoint();
        UpdateHandler handler = new UpdateHandler();
        handler.bindEnvironment(new DefaultHostContext(activity));
        router = new MessageRouter();
        // A new router handles both the manual and the automatic check and becomes the sender's
        // receiver.
        router.register(handler, MessageIds.CHECK_UPDATE_MANUAL, MessageIds.CHECK_UPDATE_AUTO);
        MessageSender.getInstance().receiver = new WeakReference<>(router);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, 20 ms apart (about 6 s), running the main looper each time. On
        // timeout it returns quietly, so the caller's assertion reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * False when no dialog is shown, the button is missing, or performClick finds no click
     * listener.
     */
    private static boolean click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : dialog.findViewById(buttonId);
        return button != null && button.performClick();
    }

    /** A manual check finds the newer release, confirms, then downloads the APK. */
    private void checkAndUpdate() throws Exception {
        MessageSender.getInstance().sendWithObject(MessageIds.CHECK_UPDATE_MANUAL, Boolean.TRUE);
        // Waits for a dialog that has a positive button, so an earlier dialog without one does not
        // count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(DialogBuilder.ID_BUTTON_POSITIVE) != null);
        assertTrue(click(DialogBuilder.ID_BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
    }

    private File apkFile() {
        // The path is built from currentInfo, so release() must run before this is called.
        return new File(UpdateManager.resolveApkPath(UpdateManager.buildApkFileName(currentInfo)));
    }

    private com.ucweb.upgrade.UpdateInfo currentInfo;

    private void release(String md5) throws Exception {
        // The md5 is part of the path, so each release gets its own url.
        String url = FileHost.shared().put("/apk/mini-" + md5 + ".apk", apk, "application/vnd.android.package-archive");
        server.release("1.0.2", "1.0.2", url, md5, "新版本");
        currentInfo = new com.ucweb.upgrade.UpdateInfo();
        currentInfo.md5 = md5;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // The APK text is ASCII, so turning it into a String and back keeps the bytes, and this
        // md5 matches the download.
        release(Md5Digest.md5(new String(apk, StandardCharsets.UTF_8)));
        checkAndUpdate();
        // Not on WiFi: the download waits for the user's yes.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(DialogBuilder.ID_TITLE) != null);
        // Clicking the view with ID_TITLE is the user's yes here.
        assertTrue(click(DialogBuilder.ID_TITLE));
        waitFor(() -> apkFile().length() == apk.length);
        assertEquals(apk.length, apkFile().length());
        // The next update click finds the checked APK and starts its install.
        checkAndUpdate();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void apkWithAWrongMd5IsNotInstalled() throws Exception {
        // This md5 does not belong to the APK bytes. The download still completes at full length.
        release("0123456789abcdef0123456789abcdef");
        checkAndUpdate();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(DialogBuilder.ID_TITLE) != null);
        click(DialogBuilder.ID_TITLE);
        waitFor(() -> apkFile().length() == apk.length);
        checkAndUpdate();
        // Never true, so this runs all 300 rounds (about 6 s) to give any install a chance to
        // start before none is asserted.
        waitFor(() -> false);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
