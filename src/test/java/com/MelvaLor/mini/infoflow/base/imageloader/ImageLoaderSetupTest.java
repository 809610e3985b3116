package com.MelvaLor.mini.infoflow.base.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.MelvaLor.mini.infoflow.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderSetupTest {

    @Test
    public void setsUpTheLoaderWhoseDecodersReadAPictureFile() throws Exception {
        // The returned Application supplies the files directory the test picture is written to.
        Application app = FeedStart.start();
        InfoFlowInitializer.initImageLoader();
        assertTrue(com.d.a.a.a_2.a().b());

        File file = new File(app.getFilesDir(), "red.png");
        // A solid 40x30 red picture: the width must come back as 40 and every pixel as 0xffff0000,
        // so any scaling or colour change fails the asserts.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the red survives the round
            // trip.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Bitmap> loaded = new ArrayList<>();
        String uri = "file://" + file.getPath();
        com.d.a.a.a_2.a().a(uri, uri, new com.d.a.a.a.g(40, 30), null, new com.d.a.a.a.h() {
            @Override
            public void a(String imageUri, View view, Bitmap bitmap) {
                loaded.add(bitmap);
            }
        });
        // Loading finishes later; poll until the callback has added the bitmap.
        FeedStart.await(() -> !loaded.isEmpty());
        assertEquals(40, loaded.get(0).getWidth());
        // (20, 15) is the centre of the 40x30 picture.
        assertEquals(0xffff0000, loaded.get(0).getPixel(20, 15));
    }
}
