package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager3;
import com.MelvaLor.mini.infoflow.main.base.download.TaskFactory;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;

import localhost.FileHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A card with an app shows its download button, asks for the download (124), follows InfoFlowDownloader's state, and an installed app shows as installed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCardTest {
    private final List<Object[]> events = new ArrayList<>();
    private final EntryVisitor host = (what, data, result) -> {
        events.add(new Object[]{what, data == null ? null : data.get(EventKeys.CARD_DATA)});
        return true;
    };

    private BaseCardView card(Activity activity, Article article) {
        BaseCardView view = WidgetFactory.createWidget(article.getType(), activity, host);
        view.setCardData(article);
        view.bindCard(0, article);
        return view;
    }

    private static Article appArticle(String id, String appUrl) throws Exception {
        Article article = Article.fromJson(new JSONObject("{\"id\":\"" + id + "\",\"title\":\"Reader app " + id + "\",\"url\":\"http://127.0.0.1/page/" + id
                + "\",\"item_type\":1,\"thumbnails\":[{\"url\":\"http://127.0.0.1/img/" + id + ".png\",\"width\":320,\"height\":200}]"
                + ",\"app_download_url\":\"" + appUrl + "\",\"app_download_desc\":\"Get the reader\",\"download_type\":\"apk\"}"), false);
        return (Article) CardTypeRouter.getInstance().route(article, false);
    }

    @Test
    public void theButtonAsksForTheDownloadFollowsItToInstallAndShowsAnInstalledApp() throws Exception {
        Context context = FeedStart.start();
        byte[] apk = new byte[300 * 1024];
        new Random(3).nextBytes(apk);
        String appUrl = FileHost.shared().put("/apps/reader.apk", apk, "application/vnd.android.package-archive");
        new File(InfoFlowDownloader.DOWNLOAD_DIR).mkdirs();
        ShadowStatFs.registerStats(new File(InfoFlowDownloader.DOWNLOAD_DIR), 100000, 50000, 50000);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Article article = appArticle("a1", appUrl);
        BaseCardView view = card(activity, article);
        DownloadButton button = OpenUrlTest.find(view, DownloadButton.class);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Get the reader", button.getText().toString());

        // a tap asks the feed for the download (124, with the card); the feed starts it in the downloader
        button.performClick();
        assertEquals(124, events.get(events.size() - 1)[0]);
        assertSame(article, events.get(events.size() - 1)[1]);
        DownloadManager3.startTask(TaskFactory.createTask(appUrl, InfoFlowDownloader.DOWNLOAD_DIR, "reader.apk", 5));
        FeedStart.await(() -> "Install".equals(button.getText().toString()));

        // a rebind reads the finished task: still "Install"
        assertEquals("Install", OpenUrlTest.find(card(activity, article), DownloadButton.class).getText().toString());

        // in the launcher's feed, a tap on "Install" (MSG_DOWNLOAD_INSTALL) starts the package installer with the file
        FeedStart.startWithServer();
        MainActivity launcher = FeedStart.launch(null).get();
        FeedStart.await(() -> OpenUrlTest.find(launcher.getWindow().getDecorView(), BaseCardView.class) != null);
        EntryVisitor feed = OpenUrlTest.find(launcher.getWindow().getDecorView(), BaseCardView.class).observer;
        BaseCardView inFeed = WidgetFactory.createWidget(article.getType(), launcher, feed);
        inFeed.setCardData(article);
        inFeed.bindCard(0, article);
        OpenUrlTest.find(inFeed, DownloadButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(launcher).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/reader.apk") && new File(install.getData().getPath()).isFile());

        // an app whose package is installed shows "Open"
        String installedUrl = FileHost.shared().put("/apps/maps.apk", apk, "application/vnd.android.package-archive");
        AppConfig.savePackageName(installedUrl, "com.example.maps");
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        shadowOf(context.getPackageManager()).installPackage(maps);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Open", OpenUrlTest.find(card(activity, appArticle("a2", installedUrl)), DownloadButton.class).getText().toString());
    }

    /** From the launcher, a tap on the shown button of the app card of a channel's window (a VIEW Intent's ext: URL) starts its download, whose button, tall enough for its text, shows a running percentage. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRunningDownloadShowsItsPercentage() throws Exception {
        FeedStart.startWithServer();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        byte[] apk = new byte[2 * 1024 * 1024];
        new Random(4).nextBytes(apk);
        FileHost.shared().put("/apps/channel_reader.apk", apk, "application/vnd.android.package-archive");
        FileHost.shared().rates.put("/apps/channel_reader.apk", 1024 * 1024); // two seconds: a few 500 ms progress reports
        new File(InfoFlowDownloader.DOWNLOAD_DIR).mkdirs();
        ShadowStatFs.registerStats(new File(InfoFlowDownloader.DOWNLOAD_DIR), 100000, 50000, 50000);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity launcher = FeedStart.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("ext:info_flow_open_channel:ch_id=105&ch_title=Apps"))).get();
        shadowOf(Looper.getMainLooper()).idle();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage window =
                (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage) launcher.hostContext.getWindowBase().getCurrentWindow();
        FeedStart.await(() -> OpenUrlTest.find(window.getContentTab().getContentListView(), DownloadButton.class) != null);
        DownloadButton button = OpenUrlTest.find(window.getContentTab().getContentListView(), DownloadButton.class);
        // The card's subhead row shows the button, tall enough for its text
        assertTrue(button.isShown());
        assertTrue(button.getHeight() >= button.getLayout().getHeight());
        button.performClick();
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        FeedStart.await(() -> {
            shown.add(button.getText().toString());
            return "Install".equals(button.getText().toString());
        });
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("[1-9]\\d*%")));
    }
}
