package com.MelvaLor.mini.infoflow.main.business.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.MelvaLor.mini.infoflow.FeedStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.ArticleGalleryPage;

import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.uc.util.digest.Md5Digest;

import com.MelvaLor.mini.infoflow.main.channel.feed.HomeFeedTest;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The picture viewer, from the launcher. */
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

    private HistoryEntry top() {
        return launcher.hostContext.getWindowBase().getTop();
    }

    /** A tap on a picture article of the feed opens its pictures. */
    @Test
    public void galleryOpensAtThePictureSwipesZoomsAndSaves() throws Exception {
        ArticleGalleryPage gallery = openGallery();
        assertEquals("Three pictures 9", gallery.getArticle().getData().title);
        assertEquals(0, gallery.getCurTabIndex());
        // the three pictures, then the feed server's related articles as a last page
        await(() -> gallery.getAdapter().getCount() == 4);
        assertTrue(gallery.getAdapter().isArticlePage(3));
        gallery.getViewPager().setCurrentItem(1, false);
        await(() -> gallery.getCurTabIndex() == 1);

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

        // swipe to the next picture
        gallery.getViewPager().setCurrentItem(2, false);
        await(() -> gallery.getCurTabIndex() == 2);
        assertEquals(2, gallery.getCurTabIndex());
    }

    /** A finger swiping the loaded first picture to the left shows the second. */
    @Test
    // mdpi: the host gives decoded pictures that density, so an unzoomed picture fits the width as on a phone
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void aFingerSwipeShowsTheNextPicture() throws Exception {
        ArticleGalleryPage gallery = openGallery();
        await(() -> gallery.getCurrentTabView() instanceof PicViewPanel2
                && ((PicViewPanel2) gallery.getCurrentTabView()).getImageDrawableBitmap() != null);
        android.view.View pager = gallery.getViewPager();
        long t = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 300 - 40 * i, 400, 0));
        }
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 140, android.view.MotionEvent.ACTION_UP, 60, 400, 0));
        await(() -> gallery.getCurTabIndex() == 1);
        assertEquals(1, gallery.getCurTabIndex());
    }

    /** On a picture the title bar shows its more button, and a tap on it opens the picture's menu. */
    @Test
    public void theMoreButtonOfAPictureOpensItsMenu() throws Exception {
        ArticleGalleryPage gallery = openGallery();
        await(() -> gallery.getCurrentTabView() instanceof PicViewPanel2
                && ((PicViewPanel2) gallery.getCurrentTabView()).getImageDrawableBitmap() != null);
        android.view.View more = gallery.getTitleBar().moreButton;
        assertEquals(android.view.View.VISIBLE, more.getVisibility());
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.host.getPopupLayer(202).isShown());
    }

    /** The feed's picture article (the last card of Sports), tapped: its gallery. */
    private ArticleGalleryPage openGallery() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            picture("102009_" + i + ".png", colors[i]);
        }
        launcher = FeedStart.launch();
        // the gallery asks the feed for related articles with the request parameters
        NetworkParamsHolder.getParams().config = InfoFlowManager.getInstance();
        android.widget.ListView list = FeedStart.sports(launcher).getCurrentListView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 9);
        // the picture article is the last card of the page
        HomeFeedTest.scrollToTheEnd(list);
        int row = list.getAdapter().getCount() - 2;
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        await(() -> top() instanceof ArticleGalleryPage);
        return (ArticleGalleryPage) top();
    }

    /** A picture of an article page, held down, opens in the single-picture viewer from the page's menu. */
    @Test
    public void aPictureOfAPageOpensInTheSinglePictureViewer() throws Exception {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://one.example/story");
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView web = ((com.MelvaLor.mini.feature.webclient.BrowserWindow) launcher.hostContext.getWindowBase().getRootWindow2()).getWebView().webView;
        String url = picture("single.png", Color.MAGENTA);
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, url));
        // Robolectric's WebView hands no touch on: the test plays the engine's part, which calls the page's long-click listener
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        android.widget.ListView menu = OpenUrlTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("查看图片".equals(String.valueOf(((com.ui.edittext.ContextMenuItem) menu.getAdapter().getItem(i)).text))) {
                menu.performItemClick(null, i, i);
            }
        }
        await(() -> top() instanceof SinglePicViewPanel);
        SinglePicViewPanel viewer = (SinglePicViewPanel) top();
        assertEquals(1, viewer.adapter.getCount());
        assertEquals(url, viewer.adapter.getItem(0).url);
    }
}
