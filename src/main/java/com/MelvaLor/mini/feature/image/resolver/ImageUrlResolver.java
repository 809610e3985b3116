package com.MelvaLor.mini.feature.image.resolver;

import android.graphics.Bitmap;

import com.MelvaLor.mini.feature.webclient.image.ImageResolver;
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
        if (host == null || host.isEmpty()) {
            return null;
        }
        return new File(new File(AppContextProvider.getAppContext().getFilesDir(), "site_icons"), host + ".png");
    }

    @Override
    public void saveIcon(String pageUrl, Bitmap icon) {
        File file = iconFile(pageUrl);
        if (file == null || icon == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    @Override
    public String resolveUrl(String url) {
        if (!UrlUtils.isNetworkUrl(url)) {
            return url;
        }
        File file = iconFile(url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }
}
