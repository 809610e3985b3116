/* Stand-in: the vendor upgrade SDK (com.ucweb.upgrade), written from its callers. Asks the update server
 * (serverUrl; stubs/localhost/UpdateServer here) whether a release newer than appVersion exists:
 * GET {serverUrl}/check?ver=..&manual=0|1 answers 200 with the release as JSON, or 204 when there is none. */
package com.ucweb.upgrade.check;

import android.os.Handler;
import android.os.Looper;

import com.ucweb.upgrade.UpdateInfo;
import com.ucweb.upgrade.callback.UpdateCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UpdateCenter {
    /** Where the update server answers; the start harness and tests point it at this machine. */
    public static String serverUrl = "http://127.0.0.1:1/";
    public static String appVersion = "1.0.1.105";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

    public static void check(final UpdateCallback callback, final boolean manual) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onCheckStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                boolean success;
                try {
                    HttpUrl url = HttpUrl.get(serverUrl).newBuilder().addPathSegment("check")
                            .addQueryParameter("ver", appVersion).addQueryParameter("manual", manual ? "1" : "0").build();
                    try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                        success = response.isSuccessful();
                        if (response.code() == 200) {
                            JSONObject json = new JSONObject(response.body().string());
                            info = new UpdateInfo();
                            info.versionName = json.optString("versionName");
                            info.versionCode = json.optString("versionCode");
                            info.url = json.optString("url");
                            info.md5 = json.optString("md5");
                            info.tip = json.optString("tip");
                        }
                    }
                } catch (IOException | RuntimeException | org.json.JSONException e) {
                    success = false;
                }
                final boolean done = success;
                final UpdateInfo found = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckDone(done);
                        if (found != null) {
                            callback.onUpdateAvailable(found);
                        }
                    }
                });
            }
        }, "update-check").start();
    }
}
