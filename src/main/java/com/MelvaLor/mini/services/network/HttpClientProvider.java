package com.MelvaLor.mini.services.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's one HTTP client.
 */
public final class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Built once on first use and shared, so every call reuses one connection pool.
            // Connect timeout 15 s, read timeout 30 s.
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
