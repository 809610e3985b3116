/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Posts a request's JSON body on a worker thread and hands the answer back to the request.
 */
package com.uc.channelsdk.base.business;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestSender {
    public static final int DEFAULT = 0;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    final int mode;

    public RequestSender(int mode) {
        this.mode = mode;
    }

    public void send(final BaseRequestHandler request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                int errorCode = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.getRequestBody().getBytes(StandardCharsets.UTF_8));
                    }
                    int status = conn.getResponseCode();
                    errorCode = status == 200 ? 0 : status;
                    if (status == 200) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                body.write(buf, 0, n);
                            }
                        }
                        answer = body.toString("UTF-8");
                    }
                } catch (Exception e) {
                    errorCode = -1;
                }
                request.onResponse(answer == null ? null : request.parseResponse(answer), errorCode);
            }
        });
    }
}
