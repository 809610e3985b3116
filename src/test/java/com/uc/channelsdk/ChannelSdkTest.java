package com.uc.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.MelvaLor.mini.infoflow.FeedStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webview.BrowserView;

import localhost.ChannelSdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    private ChannelSdkServer server;

    @After
    public void stop() {
        // Stops the server started in the test so that no test shares its state.
        server.stop();
    }

    /** A deep link started from outside reaches the server with the activation; a page's ad click is posted and opens the app once it is installed. */
    @Test
    public void aDeepLinkIsSentWithTheActivationAndAPagesAdClickOpensTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ChannelSdkServer.startShared();
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("uclink://open?action=openurl&src_pkg=com.partner&src_ch=ch1&url=http%3A%2F%2F127.0.0.1%2Fa"));
        // Checks that the manifest sends this link to MainActivity before launching with it.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(deepLink, 0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, deepLink).setup().get();
        // The activation reaches the server asynchronously and must carry src_ch from the link.
        await(() -> server.received.stream().anyMatch(r -> r.startsWith("/v2/activate") && r.contains("src_ch=ch1")));
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        // The link's url is not opened here; the root window stays on the home page.
        assertTrue(window.isHomePage());

        // the page's script asks for the ad (base.clickAdvertInfo); the app is not installed yet
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://ads.example/");
        // Idling handles the open-URL message so that the window's WebView shows the ad page.
        shadowOf(Looper.getMainLooper()).idle();
        BrowserView page = window.getWebView();
        // Calls the page's bridge the way a script would, with JSON arguments and callback id
        // "cb1".
        page.getJsApiManager().jsInterface.sdkInvoke("base.clickAdvertInfo",
                "{\"targetPkgName\":\"com.target\",\"ucLink\":\"target://open\",\"adBid\":\"b1\",\"adCid\":\"c1\"}", "cb1", 0);
        await(() -> server.received.stream().anyMatch(r -> r.startsWith("/v2/sdkClick") && r.contains("com.target")));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clipboard.getPrimaryClip() != null);
        // The clipboard receives "UCFP:" followed by 16 lowercase hex digits.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches("UCFP:[0-9a-f]{16}"));

        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.target";
        target.activityInfo.name = "com.target.Main";
        // The resolve entry matches only an intent with this data and this package, so only that
        // launch resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("target://open")).setPackage("com.target"), target);
        // The install broadcast is what makes the app start the target. Idling delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.target")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Activities started for other packages are skipped until the target's launch is found.
        while (started != null && !"com.target".equals(started.getPackage())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Uri.parse("target://open"), started.getData());
    }
}
