package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** A card image shows its placeholder while loading, fades the picture in, and shows the placeholder again when loading fails. */
@RunWith(RobolectricTestRunner.class)
public class CardImageTest {

    @Test
    public void placeholderWhileLoadingThenThePictureFadesInAndAFailureShowsThePlaceholder() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFCC3366);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        FileHost host = FileHost.shared();
        String url = host.put("/cards/image-test.png", png.toByteArray(), "image/png");

        CardImageLayout image = new CardImageLayout(activity);
        image.resetView();
        image.setTargetSize(100, 80);
        activity.setContentView(image);
        int placeholder = ThemeDrawables.colorByName("default_gray10");
        assertEquals(LoadState.INIT, image.getState());
        assertEquals(placeholder, ((ColorDrawable) image.getImageView().getBackground()).getColor());

        image.setImageUrl(url);
        assertEquals(LoadState.LOADING, image.getState());
        assertEquals(placeholder, ((ColorDrawable) image.getImageView().getBackground()).getColor());
        FeedStart.await(() -> image.getState() == LoadState.SUCCESS);
        BitmapDrawable shown = (BitmapDrawable) image.getImageView().getDrawable();
        assertEquals(0xFFCC3366, shown.getBitmap().getPixel(0, 0));
        // the picture fades in over 200 ms, then the placeholder behind it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(255, shown.getAlpha());
        assertNull(image.getImageView().getBackground());

        // a picture the host does not have
        image.setImageUrl(url.replace("image-test.png", "missing.png"));
        FeedStart.await(() -> image.getState() == LoadState.ERROR);
        assertNull(image.getImageView().getDrawable());
        assertEquals(placeholder, ((ColorDrawable) image.getImageView().getBackground()).getColor());
    }
}
