package com.MelvaLor.mini.feature.update2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.Start;
import com.MelvaLor.mini.StartupState;
import com.MelvaLor.mini.feature.video.common.VideoPluginPaths;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localhost.FileHost;

/**
 * Runs the video plugin update against an archive served by the local file host.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPluginUpdateTest {
    private final byte[] player = "player library".getBytes(StandardCharsets.UTF_8);
    private final byte[] codec = "codec library".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        // Builds a two-entry zip in memory and points Constants.archiveUrl at its address on the
        // file host, so an update in these tests fetches from there.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("libplayer.so"));
            out.write(player);
            out.putNextEntry(new ZipEntry("libcodec.so"));
            out.write(codec);
        }
        Constants.archiveUrl = FileHost.shared().put("/plugin/vitamio.zip", zip.toByteArray(), "application/zip");
    }

    /**
     * Runs one check and polls up to 500 rounds of 20 ms (about 10 s), idling the main looper each
     * round so posted results arrive. Returns whether the plugin got installed.
     */
    private boolean runUpdate() throws Exception {
        Constants updater = new Constants();
        updater.check();
        boolean begun = false;
        for (int i = 0; i < 500 && !updater.isInstalled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Once an update has begun, both flags false means it has ended. A rejected archive
            // never installs, so the loop stops there instead of using up every round.
            if (updater.updating || updater.updater.started) {
                begun = true;
            } else if (begun) {
                break;
            }
        }
        return updater.isInstalled();
    }

    /** Start's way: the archive Start puts on the file host is fetched by the program's own check a second after the first frame, checked and moved into place. */
    @Test
    public void theStartsArchiveIsInstalledByTheProgramsOwnCheck() throws Exception {
        Start.putVideoPlugin();
        StartupState.pendingFirstDraw = true; // a fresh process: its first frame is still to come
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Drawing the decor view once produces the first frame, which the delayed check waits for.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Each round moves the clock on by 100 ms, so the check posted a second after the frame
        // comes due.
        FeedStart.await(Duration.ofMillis(100), () -> VideoPluginPaths.isInstalled(activity));
        String dir = VideoPluginPaths.getInstallDir(RuntimeEnvironment.getApplication());
        // The expected bytes are those of Start's archive, not of the one built in setUp.
        assertArrayEquals("video plugin library".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(dir, "libplayer.so").toPath()));
        File archive = new File(VideoPluginPaths.getPluginDir(RuntimeEnvironment.getApplication()), "plugin.zip");
        FeedStart.await(() -> !archive.exists()); // the worker deletes the archive after it has posted the result
        assertFalse(archive.exists());
    }

    @Test
    public void fileWithTheWrongMd5IsNotInstalled() throws Exception {
        Constants.md5List = "libplayer.so:00000000000000000000000000000000";
        assertFalse(runUpdate());
        // A rejected update leaves no install directory behind.
        assertFalse(new File(VideoPluginPaths.getInstallDir(RuntimeEnvironment.getApplication())).exists());
    }
}
