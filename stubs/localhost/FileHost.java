/*
 * Stand-in: the local file host for downloads, images and the picture pack. It serves the files it
 * holds (put) or is sent (POST stores the body under the path and answers it back), with HEAD,
 * byte ranges (Range: bytes=a-[b] answers 206 or 416), gzip when the client accepts it and asks
 * for no range, redirects (/redirect?to=<path or url> answers 302), and a dropped connection
 * (?cut=n on a request without Range sends only the first n bytes), and a slow link (a path given a
 * rate in bytes per second is sent a tenth of that every 100 ms). The start harness calls
 * FileHost.shared() and hands out shared().baseUrl() + path as the file URLs.
 */
package localhost;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class FileHost extends LocalServer {
    private static FileHost shared;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** Bytes per second at which a path's body is sent; other paths go at full speed. */
    public final Map<String, Integer> rates = new ConcurrentHashMap<>();
    /** "METHOD path" of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** The one host that the start harness and the tests share, started on first use. */
    public static synchronized FileHost shared() throws IOException {
        if (shared == null) {
            shared = new FileHost();
            shared.start();
        }
        return shared;
    }

    /** Holds data under path (e.g. "/pics/a.png"); returns its URL once started. */
    public String put(String path, byte[] data, String type) {
        files.put(path, data);
        types.put(path, type);
        return baseUrl() + path;
    }

    public byte[] get(String path) {
        return files.get(path);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        if (path.equals("/redirect")) {
            String to = query(exchange).get("to");
            exchange.getResponseHeaders().set("Location", to.startsWith("/") ? baseUrl() + to : to);
            send(exchange, 302, "text/plain", new byte[0]);
            return;
        }
        if (method.equals("POST") || method.equals("PUT")) {
            put(path, body(exchange), String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        }
        byte[] data = files.get(path);
        if (data == null) {
            send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = types.get(path);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            long from = m.matches() ? Long.parseLong(m.group(1)) : -1;
            long to = m.matches() && !m.group(2).isEmpty() ? Math.min(Long.parseLong(m.group(2)), data.length - 1) : data.length - 1;
            if (from < 0 || from >= data.length || to < from) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(data, (int) from, part, 0, part.length);
            data = part;
            status = 206;
        } else if (query(exchange).containsKey("cut")) {
            // A dropped connection: the full length is promised, only the first bytes come.
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data, 0, Integer.parseInt(query(exchange).get("cut")));
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        } else {
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            if (accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(data);
                }
                data = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
        }
        if (method.equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        Integer rate = rates.get(path);
        if (rate == null) {
            send(exchange, status, type, data);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < data.length; at += rate / 10) {
                out.write(data, at, Math.min(rate / 10, data.length - at));
                out.flush();
                LockSupport.parkNanos(100_000_000L);
            }
        }
    }
}
