/*
 * Helpers for a download flow: one packs its outcome into a Bundle, and the other asks a server
 * for a url's content type with a blocking HTTP GET.
 */
package com.MelvaLor.mini.feature.webview;

import android.os.Bundle;

import com.MelvaLor.mini.services.network.HttpClientProvider;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class DownloadUtils {

    static Bundle buildResultBundle(boolean succeed, String imageUrl, String savedFileName) {
        Bundle b = new Bundle();
        b.putBoolean("succeed", succeed);
        // Nulls are stored as empty strings, so readers of the bundle never get null for these
        // keys.
        b.putString("image_url", imageUrl == null ? "" : imageUrl);
        b.putString("saved_file_name", savedFileName == null ? "" : savedFileName);
        return b;
    }

    static String fetchMimeType(String url) {
        String mimeType = "";
        Request request = new Request.Builder()
                .url(url)
                .build();

        // execute blocks the calling thread, and try-with-resources closes the response. A missing
        // header and an IOException both yield an empty string.
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return response.header("content-type", "");
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return mimeType;
    }

}
