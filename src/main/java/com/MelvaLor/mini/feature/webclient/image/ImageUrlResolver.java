package com.MelvaLor.mini.feature.webclient.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uc.common.util.app.AppContextProvider;
import com.uc.util.net.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Site icons are kept one per host as files/site_icons/<host>.png. A page url resolves to its
 * site's icon file (null before the site gave one); any other address (a file path) stands for
 * itself.
 */
public final class ImageUrlResolver implements ImageResolver {
    private static final ImageUrlResolver INSTANCE = new ImageUrlResolver();

    public static ImageUrlResolver getInstance() {
        return INSTANCE;
    }

    private static File iconFile(String pageUrl) {
        String host = UrlUtils.getHost(pageUrl);
        // An address without a host has no icon file.
        if (host == null || host.isEmpty()) {
            return null;
        }
        // Example: host m.example.com maps to files/site_icons/m.example.com.png; all pages of a
        // host share it, and a later save overwrites it.
        return new File(new File(AppContextProvider.getAppContext().getFilesDir(), "site_icons"), host + ".png");
    }

    @Override
    public void saveIcon(String pageUrl, Bitmap icon) {
        File file = iconFile(pageUrl);
        if (file == null || icon == null) {
            return;
        }
        file.getParentFile().mkdirs();
        // A write failure is swallowed; callers are not told.
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /** The stored icon of the url's site, or null. */
    public Bitmap loadIcon(Context context, String url) {
        String path = resolveUrl(url);
        // A path equal to the url means a non-network address, so only stored site icons are
        // decoded.
        return path == null || path.equals(url) ? null : BitmapFactory.decodeFile(path);
    }

    @Override
    public String resolveUrl(String url) {
        if (!UrlUtils.isNetworkUrl(url)) {
            // Non-network addresses stand for themselves.
            return url;
        }
        File file = iconFile(url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }
}
