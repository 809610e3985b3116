package com.MelvaLor.mini.infoflow.main.base.download.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher must be set up before the dispatch, since the installer start is read from this
 * activity afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompletionTest {

    @Test
    public void anInstallRequestThroughTheLauncherStartsThePackageInstaller() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri apk = Uri.parse("file:///sdcard/Download/game.apk");
        Message message = Message.obtain();
        message.what = MessageIds.MSG_INSTALL_APK;
        message.obj = apk;
        MessageSender.getInstance().dispatch(message);
        // Idling the main looper lets any work the dispatch queued there run before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData());
        // This is the standard APK MIME type; with ACTION_VIEW and the file's Uri it makes the
        // intent one the package installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
