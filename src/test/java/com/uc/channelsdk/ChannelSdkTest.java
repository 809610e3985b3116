package com.uc.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.adhost.export.Pathfinder;
import com.uc.channelsdk.base.export.SDKConfig;

import localhost.ChannelSdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    private ChannelSdkServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void parsesADeepLinkAndSendsTheActivationThenAnAdClickOpensTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ChannelSdkServer.startShared();
        server.match("key1", "app://open?action=openurl&src_pkg=com.partner&src_ch=server");
        ActivationConfig config = new ActivationConfig();
        config.appKey = "key1";
        Bridge.initialize(app, config);
        final List<UCLink> parsed = new CopyOnWriteArrayList<>();
        Bridge.getInstance().setUCLinkParseListener(parsed::add);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://open?action=openurl&src_pkg=com.partner&src_ch=ch1&url=http%3A%2F%2F127.0.0.1%2Fa"));
        assertTrue(Bridge.getInstance().initSession(intent));
        assertFalse(Bridge.getInstance().initSession(intent));
        UCLink link = parsed.get(0);
        assertEquals("ch1", link.getSrcChannel());
        assertEquals("http://127.0.0.1/a", link.getAction().getParameterValue("url"));
        await(() -> parsed.size() == 2);
        assertEquals(UCLink.SOURCE_SERVER_MATCH_RESULT, parsed.get(1).getLinkSource());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/v2/activate") && r.contains("src_ch=ch1")));

        SDKConfig adConfig = new SDKConfig();
        adConfig.appKey = "key1";
        Pathfinder.initialize(app, adConfig);
        AdvertInfo ad = new AdvertInfo("com.target");
        ad.UCLink = "target://open";
        ad.adBid = "b1";
        ad.cid = "c1";
        assertFalse(Pathfinder.getInstance().explore(ad, 1));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clipboard.getPrimaryClip() != null);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches("UCFP:[0-9a-f]{16}"));

        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.target";
        target.activityInfo.name = "com.target.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("target://open")).setPackage("com.target"), target);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.target")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("target://open"), started.getData());
        assertEquals("com.target", started.getPackage());
    }
}
