package com.MelvaLor.mini.infoflow.main.business.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.ArticleGalleryPage;

import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.uc.util.digest.Md5Digest;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import localhost.FileHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

/** Job 9: the picture viewer, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PictureViewerTest {
    private MainActivity launcher;

    private static String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return FileHost.shared().put("/pictures/" + name, png.toByteArray(), "image/png");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static com.MelvaLor.mini.infoflow.main.business.picview.widget.ImageGroup related() throws Exception {
        java.util.List<Article> articles = new java.util.ArrayList<>();
        articles.add(Article.fromJson(new JSONObject().put("id", "100004").put("title", "Rain expected"), false));
        return com.MelvaLor.mini.infoflow.main.business.picview.widget.ImageGroup.of("100|100003", articles);
    }

    private HistoryEntry top() {
        return launcher.hostContext.getWindowBase().getTop();
    }

    @Test
    public void galleryOpensAtThePictureSwipesZoomsAndSaves() throws Exception {
        // the gallery asks the feed for related articles: the feed's start and request parameters
        FeedStart.start();
        NetworkParamsHolder.getParams().config = InfoFlowManager.getInstance();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSONArray images = new JSONArray();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            images.put(new JSONObject().put("url", picture("p" + i + ".png", colors[i])).put("description", "Picture " + i)
                    .put("width", 300).put("height", 200));
        }
        Article article = Article.fromJson(new JSONObject().put("id", "100003").put("title", "Three pictures")
                .put("images", images), false);

        Message open = Message.obtain();
        open.what = MessageIds.MSG_OPEN_PIC_VIEW;
        open.obj = article;
        open.arg1 = 0;   // the gallery with its toolbar
        open.arg2 = 1;   // the second picture
        Bundle data = new Bundle();
        data.putLong("channelId", 100L);
        open.setData(data);
        MessageSender.getInstance().sendMessage(open);
        await(() -> top() instanceof ArticleGalleryPage);
        ArticleGalleryPage gallery = (ArticleGalleryPage) top();
        assertEquals(1, gallery.getCurTabIndex());
        assertEquals(3, gallery.getAdapter().getCount());

        // the picture loads from the file host
        await(() -> gallery.getCurrentTabView() instanceof PicViewPanel2
                && ((PicViewPanel2) gallery.getCurrentTabView()).getImageDrawableBitmap() != null);
        PicViewPanel2 page = (PicViewPanel2) gallery.getCurrentTabView();
        assertNotNull("picture not loaded", page.getImageDrawableBitmap());

        // zoom in
        ZoomImageView2 photo = page.getPhotoView();
        float before = photo.getScale();
        photo.setScale(photo.getMaximumScale());
        assertTrue(photo.getScale() > before);

        // save the picture on screen
        gallery.onTransitionEnd();
        String saved = SystemInfo.getImageSaveDir() + Md5Digest.md5(gallery.getAdapter().getItem(1).url) + ".jpg";
        await(() -> new File(saved).length() > 0);
        assertTrue("picture not saved: " + saved, new File(saved).length() > 0);

        // related articles (as the feed's related request gives them) make a last page after the pictures
        gallery.getAdapter().setRelatedArticles(related());
        assertEquals(4, gallery.getAdapter().getCount());
        assertTrue(gallery.getAdapter().isArticlePage(3));

        // swipe to the next picture
        gallery.getViewPager().setCurrentItem(2, false);
        await(() -> gallery.getCurTabIndex() == 2);
        assertEquals(2, gallery.getCurTabIndex());
    }

    @Test
    public void onePictureOpensInTheSinglePictureViewer() throws Exception {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle picture = new Bundle();
        picture.putString("TITLE", "A single picture");
        picture.putString("IMAGE_URL", picture("single.png", Color.MAGENTA));
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_PIC_OVERLAY, picture);
        await(() -> top() instanceof SinglePicViewPanel);
        SinglePicViewPanel viewer = (SinglePicViewPanel) top();
        assertEquals(1, viewer.adapter.getCount());
    }
}
