package com.MelvaLor.mini.services.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP exchange described by its subclass: start() sends it in the background, parses the
 * answer there, and hands the result (onResult) or the failure (onError) over on the main thread.
 * A request without a url fails at once.
 */
public abstract class HttpRequest {
    public abstract String getUrl();

    public abstract String getMethod();

    public abstract HashMap<String, String> getHeaders();

    public abstract byte[] getBody();

    public abstract Object parseResponse(byte[] bytes);

    public abstract void onResult(Object result);

    public abstract void onError();

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        String url = getUrl();
        if (url == null) {
            main.post(this::onError);
            return;
        }
        Request.Builder builder = new Request.Builder().url(url);
        HashMap<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        byte[] body = getBody();
        builder.method(getMethod(), "GET".equals(getMethod()) ? null : RequestBody.create(body == null ? new byte[0] : body, (MediaType) null));
        HttpClientProvider.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(HttpRequest.this::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final Object result;
                try {
                    result = parseResponse(response.body().bytes());
                } catch (Exception e) {
                    main.post(HttpRequest.this::onError);
                    return;
                }
                main.post(() -> onResult(result));
            }
        });
    }
}
