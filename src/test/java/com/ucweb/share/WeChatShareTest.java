package com.ucweb.share;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.R;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.main.channel.feed.VideoChannelPage;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoCardView2;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import com.evmenex.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ucweb.share.content.ShareContent;
import com.ucweb.share.target.ShareTarget;
import com.ucweb.share.target.ShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    /**
     * Shares one piece of content and returns the request WXAPIFactory recorded last.
     */
    private static SendMessageToWX.Req share(Activity activity, int type, String url, String thumb, ShareTarget target) {
        ShareContent content = new ShareContent();
        content.type = type;
        content.url = url;
        content.title = "Title";
        content.content = "Body";
        content.thumbPath = thumb;
        ShareHelper.share(activity, content.build(), target);
        return (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
    }

    @Test
    public void sharesEachKindToWeChatAndTakesTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXAPIFactory.sent.clear();
        ShareContent text = new ShareContent();
        text.type = ShareType.TEXT;
        ShareHelper.share(activity, text.build(), ShareTarget.WECHAT_FRIENDS);
        // Without the com.tencent.mm package installed, sharing only shows a toast and sends
        // nothing.
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sent.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm is enough for the share to count WeChat as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // A real PNG file, so the thumbnail can be read into thumbData.
        File thumb = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SendMessageToWX.Req page = share(activity, ShareType.WEBPAGE, "http://127.0.0.1/a", thumb.getPath(), ShareTarget.WECHAT_TIMELINE);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.scene);
        assertEquals("http://127.0.0.1/a", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        // A web page's message title is the content text; the image share below keeps the title.
        assertEquals("Body", page.message.title);
        assertNotNull(page.message.thumbData);

        SendMessageToWX.Req image = share(activity, ShareType.IMAGE, null, thumb.getPath(), ShareTarget.WECHAT_FRIENDS);
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene);
        assertEquals(thumb.getPath(), ((WXImageObject) image.message.mediaObject).imagePath);
        assertEquals("Title", image.message.title);

        SendMessageToWX.Req video = share(activity, ShareType.VIDEO, "http://127.0.0.1/v.mp4", null, ShareTarget.WECHAT_FRIENDS);
        assertEquals("http://127.0.0.1/v.mp4", ((WXVideoObject) video.message.mediaObject).videoUrl);

        // A video without a URL is sent as a text message holding the content.
        SendMessageToWX.Req missingUrl = share(activity, ShareType.VIDEO, null, null, ShareTarget.WECHAT_FRIENDS);
        assertEquals("Body", ((WXTextObject) missingUrl.message.mediaObject).text);
        // There is one request for each of the four shares made after the install; the toast case
        // added none.
        assertEquals(4, WXAPIFactory.sent.size());

        // An error code of 0 in the response extras; the entry activity handles it and finishes.
        Intent callback = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).create().get();
        assertTrue(entry.isFinishing());
    }

    /** Taps the view that takes the taps of the text shown. */
    private static void tap(View root, String text) {
        View view = text(root, text);
        // The text's own view may have no click listener, so the nearest ancestor that has one is
        // clicked.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs posted work so that dialogs and menus opened by the click exist before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    /** The immersive video list's share button (SHARE, from the launcher's feed) and the home page menu's share (MESSAGE_ID_21) go to the picked WeChat scene. */
    @Test
    public void theVideoListAndTheHomeMenuShareToThePickedScene() throws Exception {
        FeedStart.startWithServer();
        MainActivity activity = FeedStart.launch(null).get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        WXAPIFactory.sent.clear();
        View decor = activity.getWindow().getDecorView();

        BrowserWindow home = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        home.getWebToolBar().getButton(HomePageView.MENU).performClick();
        ShadowLooper.idleMainLooper();
        tap(decor, activity.getString(R.string.sm));
        // Item 0 of the scene dialog sends to a chat (WXSceneSession); item 1, below, sends to the
        // timeline.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SendMessageToWX.Req app = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, app.scene);
        assertEquals("Mini", ((WXTextObject) app.message.mediaObject).text);

        // the list of a video, as the feed opens it, with the feed's handler behind its rows
        FeedStart.await(() -> OpenUrlTest.find(decor, BaseCardView.class) != null);
        // Loads one item of channel 10016 into the cache, which is then read by the same number as
        // a long.
        FeedRequest request = new FeedRequest();
        request.endTime = 10016L;
        request.channelId = "10016";
        request.pageSize = 1;
        FeedCache.getInstance().load(request, (id, result) -> { });
        FeedStart.await(() -> FeedCache.getInstance().getCount(10016L) > 0);
        Article video = (Article) FeedCache.getInstance().getItemAt(10016L, 0);
        new VideoChannelPage(activity, activity.hostContext.getWindowBase(), OpenUrlTest.find(decor, BaseCardView.class).observer, activity).openVideoList(video);
        FeedStart.await(() -> OpenUrlTest.find(decor, VideoCardView2.class) != null);
        tap(OpenUrlTest.find(decor, VideoCardView2.class), "Share");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Index 1, since the home menu's share was request 0.
        SendMessageToWX.Req link = (SendMessageToWX.Req) WXAPIFactory.sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, link.scene);
        assertEquals(video.getUrl(), ((WXWebpageObject) link.message.mediaObject).webpageUrl);
    }
}
