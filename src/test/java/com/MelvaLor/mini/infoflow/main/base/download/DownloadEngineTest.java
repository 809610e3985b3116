package com.MelvaLor.mini.infoflow.main.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.uc.common.util.app.AppContextProvider;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadEngineTest {

    @Test
    public void downloadsAFileFromTheFileHostInRangesAndReportsProgressToTheListener() throws Exception {
        FileHost host = FileHost.shared();
        download(host, 700 * 1024);
        assertTrue(host.requests.toString(), host.requests.stream().filter(r -> r.contains("/apps/feed.apk")).count() >= 2);
    }

    @Test
    public void theRetryAfterAServerErrorCarriesEveryCookieTheErrorSet() throws Exception {
        AtomicBoolean failed = new AtomicBoolean();
        List<String> cookies = Collections.synchronizedList(new ArrayList<String>());
        FileHost host = new FileHost() {
            @Override
            protected void handle(HttpExchange exchange) throws IOException {
                if (!failed.getAndSet(true)) {
                    exchange.getResponseHeaders().add("Set-Cookie", "a=1; Path=/");
                    exchange.getResponseHeaders().add("Set-Cookie", "b=2; Path=/");
                    send(exchange, 500, "text/plain", new byte[0]);
                    return;
                }
                cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
                super.handle(exchange);
            }
        };
        host.start();
        try {
            download(host, 1024);
        } finally {
            host.stop();
        }
        assertEquals("a=1; b=2;", cookies.get(0).trim());
    }

    private static void download(FileHost host, int size) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextProvider.init(context);
        byte[] body = new byte[size];
        new Random(7).nextBytes(body);
        String url = host.put("/apps/feed.apk", body, "application/vnd.android.package-archive");
        File dir = new File(context.getCacheDir(), "dl");
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 100000, 50000, 50000);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        List<Integer> events = new ArrayList<>();
        DownloadManager3 manager = new DownloadManager3(context, (state, task) -> events.add(state));
        manager.addTaskId(5);
        DownloadTask task = TaskFactory.createTask(url, dir.getPath() + "/", "feed.apk", 5);
        DownloadManager3.startTask(task);

        long deadline = System.currentTimeMillis() + 20000;
        while (task.taskInfo.taskState != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, task.taskInfo.taskState);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "feed.apk").toPath()));
        assertTrue(events.toString(), events.contains(1003));
    }
}
