package com.MelvaLor.mini.infoflow.main.base.download.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager3;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.TaskFactory;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void theCardHearsTheProgressAndTheCompletedApkIsHandedToTheInstaller() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Context context = launcher.getApplication();
        String url = FileHost.shared().put("/apps/card.apk", new byte[96 * 1024], "application/vnd.android.package-archive");
        // Gives the download folder 100000 blocks, 50000 of them free and available, so a
        // free-space check on that folder sees room.
        ShadowStatFs.registerStats(new File(InfoFlowDownloader.DOWNLOAD_DIR), 100000, 50000, 50000);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, so the downloader sees a network before the task
        // starts.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
        List<Integer> states = new ArrayList<>();
        // The card keeps every state it hears, in order, so a failed assertion can print the whole
        // sequence.
        ProgressListener card = (key, state, progress) -> states.add(state);
        downloader.addListener(card);

        DownloadTask task = TaskFactory.createTask(url, InfoFlowDownloader.DOWNLOAD_DIR, "card.apk", 5);
        DownloadManager3.startTask(task);
        // The task runs off the test thread, so the test waits until state 1005 has been heard,
        // and then expects the downloader's stored state for the url to match it.
        FeedStart.await(() -> states.contains(1005));
        assertTrue(states.toString(), states.contains(1005));
        assertEquals(Integer.valueOf(1005), downloader.getProgress(url).first);

        File apk = new File(InfoFlowDownloader.DOWNLOAD_DIR, "card.apk");
        DownloadManager system = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The system download is pointed at the same file the task wrote, so the id in the
        // completion broadcast leads to that file.
        long id = system.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle("card.apk").setDestinationUri(Uri.fromFile(apk)));
        // The shadowed download manager runs nothing by itself, so its request is marked
        // successful by hand.
        shadowOf(shadowOf(system).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The receiver is built directly and given the completion broadcast with the enqueued id,
        // as the system would send it.
        new InfoFlowDownloader$DownLoadCompleteReceiver(downloader).onReceive(context,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The installer may be started asynchronously, so the test waits until some activity has
        // been started before taking it.
        FeedStart.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent install = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
