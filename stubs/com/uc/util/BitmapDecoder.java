/*
 * Stand-in: the vendor's bitmap decoder, written from its callers (the image service): decodes
 * the picture at a URL — a file path or file: URL, or an http(s) URL that it downloads. Null when
 * the picture cannot be read or decoded.
 */
package com.uc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapDecoder {
    public static Bitmap decode(Resources resources, String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
