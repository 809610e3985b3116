package com.MelvaLor.mini;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import localhost.ChannelSdkServer;
import localhost.FeedServer;
import localhost.FileHost;
import localhost.UpdateServer;
import localhost.VpsServer;
import localhost.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
        FileHost.shared();
        ChannelSdkServer.startShared();
        UpdateServer.startAndPoint();
        FeedServer.startAndPoint();
        WeatherServer.startAndPoint();
        VpsServer.startAndPoint();

        String input = System.getProperty("start.input", "").trim();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (input.matches("(?i)^(https?|file)://.*")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input));
        } else if (!input.isEmpty()) {
            intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, input);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The feed server answers on other threads: let real time pass too.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(decor);
    }

    private static void printTexts(View view) {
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
