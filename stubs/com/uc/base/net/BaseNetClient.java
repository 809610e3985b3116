/* Stand-in: the vendor network library's client. It hands the request on to
 * java.net.HttpURLConnection on a background thread and tells the listener on the main thread. */
package com.uc.base.net;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.net.error.NetError;
import com.uc.base.net.http.HeaderMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BaseNetClient {
    private final NetListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectTimeout = 15000;

    public BaseNetClient(NetListener listener) {
        this.listener = listener;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public NetRequest createRequest(String url) {
        Request request = new Request();
        request.setUrl(url);
        return request;
    }

    /** A request as this client sends it. */
    private static final class Request implements NetRequest {
        String url;
        String method = "GET";
        byte[] body;
        final java.util.List<String[]> headers = new java.util.ArrayList<>();

        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setMethod(String method) {
            this.method = method;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public void addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.add(new String[] {name, value});
            }
        }

        @Override
        public void setHeader(String name, String value) {
            removeHeader(name);
            addHeader(name, value);
        }

        @Override
        public void removeHeader(String name) {
            headers.removeIf(h -> h[0].equalsIgnoreCase(name));
        }

        @Override
        public void setBody(byte[] body) {
            this.body = body;
        }

        @Override
        public void resetBody() {
            body = null;
        }

        @Override
        public void setAcceptEncoding(String encoding) {
            setHeader("Accept-Encoding", encoding);
        }
    }

    public void sendRequest(NetRequest request) {
        Thread thread = new Thread(() -> run((Request) request), "NetClient");
        thread.setDaemon(true);
        thread.start();
    }

    private void run(Request request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(connectTimeout);
            conn.setRequestMethod(request.method);
            for (String[] header : request.headers) {
                conn.addRequestProperty(header[0], header[1]);
            }
            if (request.body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = conn.getResponseCode();
            HeaderMap headers = new HeaderMap();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String value : e.getValue()) {
                        headers.add(e.getKey(), value);
                    }
                }
            }
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            byte[] body = read(in);
            String type = conn.getContentType();
            mainHandler.post(() -> {
                listener.onHeaderReceived(request.url, code, String.valueOf(conn.getHeaderFields()));
                listener.onHeaders(headers);
                if (body.length > 0) {
                    listener.onData(body, body.length);
                } else {
                    listener.onText(code, type);
                }
                listener.onFinish();
            });
        } catch (IOException | RuntimeException e) {
            mainHandler.post(() -> listener.onFailure(new NetError(-1, String.valueOf(e))));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = stream.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
