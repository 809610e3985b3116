package com.MelvaLor.mini.infoflow.main.business.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.config.AppConfig;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The picture pack is downloaded from the file host, unpacked, and gives its pictures by name. */
@RunWith(RobolectricTestRunner.class)
public class PicturePackTest {

    private static byte[] pack() throws Exception {
        Bitmap star = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.YELLOW);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        star.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("pics/star.png"));
            out.write(png.toByteArray());
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    @Test
    public void downloadsUnpacksAndGivesPicturesByName() throws Exception {
        String url = FileHost.shared().put("/pack/pics.zip", pack(), "application/zip");
        AppConfig.putString("mini_pic_zip_downloadurl", url);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        PicZipLoader loader = PicZipLoader.getInstance();
        ShadowStatFs.registerStats(new java.io.File(loader.cacheDir), 100000, 50000, 50000);
        loader.downloadZip();
        FeedStart.await(() -> new java.io.File(loader.cacheDir + "pics/star.png").exists() && loader.loadDrawable("star.png", "default_gray") instanceof BitmapDrawable);
        Drawable drawable = loader.loadDrawable("star.png", "default_gray");
        assertTrue("no picture from the pack: " + drawable, drawable instanceof BitmapDrawable);
        assertEquals(8, drawable.getIntrinsicWidth());
        assertTrue(FileHost.shared().requests.contains("GET /pack/pics.zip"));
    }
}
