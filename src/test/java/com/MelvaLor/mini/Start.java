package com.MelvaLor.mini;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.feature.update2.Constants;
import com.MelvaLor.mini.feature.video.common.VideoPluginPaths;
import com.MelvaLor.mini.services.location.LocationService;
import com.uc.util.digest.Md5Digest;

import localhost.ChannelSdkServer;
import localhost.FeedServer;
import localhost.FileHost;
import localhost.UpdateServer;
import localhost.VpsServer;
import localhost.WeatherServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts the program: the stub servers on localhost (each pointing the client's setting at itself),
 * then the launcher Activity, with -Dstart.input as a URL (ACTION_VIEW) or search text
 * (ACTION_WEB_SEARCH). Saves the screen as target/screen.png and prints the texts on it.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.input="..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Started first, because putVideoPlugin and the servers after it put their files on this
        // shared host.
        FileHost.shared();
        // Runs before the Activity starts, since the program checks for its plugin soon after
        // start.
        putVideoPlugin();
        ChannelSdkServer.startShared();
        UpdateServer.startAndPoint();
        FeedServer.startAndPoint();
        // The device stands in Hangzhou; the weather server knows its weather.
        WeatherServer.startAndPoint().put("杭州", new JSONObject().put("temper", "21").put("weather", "1").put("desc", "晴"));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(1);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州");
        // A fresh Geocoder, whose shadow is told to answer Hangzhou for any location.
        LocationService.getInstance().geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        shadowOf(LocationService.getInstance().geocoder).setFromLocation(Collections.singletonList(address));
        VpsServer.startAndPoint();

        // Empty when unset, which keeps the plain launcher intent.
        String input = System.getProperty("start.input", "").trim();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Only http, https or file URLs, in any letter case, open as a page. Any other non-empty
        // text is searched.
        if (input.matches("(?i)^(https?|file)://.*")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input));
        } else if (!input.isEmpty()) {
            intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, input);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The first frame: a second after it the program checks for its video plugin.
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor, which setup() has already laid out.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The feed server answers on other threads: let real time pass too.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        // Cleared to transparent, so nothing of the first frame shows through the second.
        screen.eraseColor(0);
        decor.draw(new Canvas(screen));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        System.out.println("video plugin: " + (VideoPluginPaths.isInstalled(activity) ? "installed" : "not installed"));
        printTexts(decor);
    }

    /** The video plugin archive on the file host, with update2/Constants (the program's own check at start) pointed at it. */
    public static void putVideoPlugin() throws IOException {
        byte[] library = "video plugin library".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("libplayer.so"));
            out.write(library);
        }
        Constants.archiveUrl = FileHost.shared().put("/plugin/video.zip", zip.toByteArray(), "application/zip");
        // Lists the entry as name:md5 of its bytes, so the program's check of the unpacked library
        // passes.
        Constants.md5List = "libplayer.so:" + Md5Digest.md5(new String(library, StandardCharsets.UTF_8));
    }

    /**
     * Prints every non-empty text in the visible tree, depth first.
     */
    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
