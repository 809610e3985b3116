package com.MelvaLor.mini.infoflow.main.channel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.base.ad.TrackerHolder;
import com.uc.base.wa.WaEntry;
import com.d.a.a.a.g;
import com.d.a.a.a.p;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A card image loads once from the file host, is then served from the memory cache, and counts in the traffic statistic. */
@RunWith(RobolectricTestRunner.class)
public class ChannelImageCacheTest {

    @Test
    public void imageLoadsOnceAndComesFromTheCacheTheSecondTime() throws Exception {
        FeedStart.start();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        FileHost host = FileHost.shared();
        String url = host.put("/cards/cover.png", png.toByteArray(), "image/png");

        final List<Bitmap> loaded = new ArrayList<>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override public void onLoadStarted(String u) { }
            @Override public void onLoadCancelled(String u) { }
            @Override public void onLoadComplete(String u, Bitmap bitmap) { loaded.add(bitmap); }
            @Override public void onLoadFailed(String u, p error) { loaded.add(null); }
        };
        ChannelImageCache.getInstance().load(url, new g(100, 80), ChannelImageCache.options, listener, 1);
        FeedStart.await(() -> !loaded.isEmpty());
        assertNotNull("the image failed to load", loaded.get(0));

        int requests = 0;
        for (String request : new ArrayList<>(host.requests)) {
            if (request.contains("/cards/cover.png")) {
                requests++;
            }
        }
        assertEquals(1, requests);

        ChannelImageCache.getInstance().load(url, new g(100, 80), ChannelImageCache.options, listener, 1);
        assertEquals(2, loaded.size());
        assertTrue(ChannelImageCache.isCached(url, new g(100, 80)));
        long again = new ArrayList<>(host.requests).stream().filter(r -> r.contains("/cards/cover.png")).count();
        assertEquals(1, again);

        // The downloaded picture counts in the feed's traffic statistic (sending it also clears the totals).
        TrackerHolder.getInstance().reportTraffic();
        Map<String, String> traffic = WaEntry.records.get(WaEntry.records.size() - 1);
        assertEquals("traffic", traffic.get("ev_ac"));
        assertEquals("1", traffic.get("thumbnail_count"));
    }
}
