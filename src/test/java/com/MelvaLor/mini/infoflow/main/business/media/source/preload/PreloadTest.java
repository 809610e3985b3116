package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;

import com.uc.apollo.preload.PreLoader;
import com.uc.common.util.app.AppContextProvider;

import localhost.VpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

/** From the start: PRELOAD_VIDEO -> schedulePreload resolves each page through the VPS server and preloads at most 3. */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @Test
    public void resolvesAndPreloadsUpToTheCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // NetworkUtil keeps the network it saw and its receiver from an earlier test's application:
        // let it look again on this one.
        java.lang.reflect.Field receiver = com.uc.util.net.NetworkUtil.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        VpsServer server = VpsServer.startAndPoint();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 1; i <= 4; i++) {
            server.put("http://video.test/p" + i, "Clip " + i, "http://cdn.test/p" + i + ".mp4");
            // as the feed's VideoPreloadHelper asks for it
            Message message = Message.obtain();
            message.what = MessageIds.PRELOAD_VIDEO;
            message.getData().putString("pageUrl", "http://video.test/p" + i);
            message.getData().putString("articleId", "a" + i);
            message.getData().putString("title", "Clip " + i);
            MessageSender.getInstance().sendMessage(message);
            // each page is resolved before the next is asked for
            String page = "http://video.test/p" + i;
            FeedStart.await(() -> PreLoader.getUrl(page) != null);
        }
        // the oldest was dropped: three preloads, each with its resolved stream
        assertEquals(Arrays.asList("http://video.test/p2", "http://video.test/p3", "http://video.test/p4"), PreLoader.keys());
        assertEquals("http://cdn.test/p4.mp4", PreLoader.getUrl("http://video.test/p4"));
    }
}
