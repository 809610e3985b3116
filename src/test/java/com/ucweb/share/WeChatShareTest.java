package com.ucweb.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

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
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sent.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        File thumb = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SendMessageToWX.Req page = share(activity, ShareType.WEBPAGE, "http://127.0.0.1/a", thumb.getPath(), ShareTarget.WECHAT_TIMELINE);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.scene);
        assertEquals("http://127.0.0.1/a", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("Body", page.message.title);
        assertNotNull(page.message.thumbData);

        SendMessageToWX.Req image = share(activity, ShareType.IMAGE, null, thumb.getPath(), ShareTarget.WECHAT_FRIENDS);
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene);
        assertEquals(thumb.getPath(), ((WXImageObject) image.message.mediaObject).imagePath);
        assertEquals("Title", image.message.title);

        SendMessageToWX.Req video = share(activity, ShareType.VIDEO, "http://127.0.0.1/v.mp4", null, ShareTarget.WECHAT_FRIENDS);
        assertEquals("http://127.0.0.1/v.mp4", ((WXVideoObject) video.message.mediaObject).videoUrl);

        SendMessageToWX.Req missingUrl = share(activity, ShareType.VIDEO, null, null, ShareTarget.WECHAT_FRIENDS);
        assertEquals("Body", ((WXTextObject) missingUrl.message.mediaObject).text);
        assertEquals(4, WXAPIFactory.sent.size());

        Intent callback = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).create().get();
        assertTrue(entry.isFinishing());
    }
}
