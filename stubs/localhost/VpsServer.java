/*
 * Stand-in: the video-parsing (VPS) server. It holds the videos it was given (page url -> name,
 * stream urls, cookies) and answers POST /parse: the body is VpsConstants.PREFIX followed by the
 * Crypto-encrypted request struct (field 4 the page url, field 11 the pages fetched in a reparse
 * round); the answer is PREFIX + the encrypted ParseResult. A video put with putReparse is first
 * answered with a page to fetch (GET /page, which needs the cookie the answer names); the play
 * list is then read from the fetched page that the next request carries back.
 */
package localhost;

import com.MelvaLor.mini.infoflow.main.business.vps.VpsConstants;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.MelvaLor.mini.infoflow.main.business.vps.model.KeyValue;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParseResult;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParsedGroup;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ParsedHeader;
import com.sun.net.httpserver.HttpExchange;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.encrypt.Crypto;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VpsServer extends LocalServer {
    private static VpsServer shared;

    private static final class Video {
        String name;
        List<String> streams;
        Map<String, String> cookies = new LinkedHashMap<>();
        boolean reparse;
        int errorCode;
    }

    private final Map<String, Video> videos = new ConcurrentHashMap<>();

    /** The one server the start harness and the tests share (started on first use). */
    public static synchronized VpsServer shared() throws IOException {
        if (shared == null) {
            shared = new VpsServer();
            shared.start();
        }
        return shared;
    }

    /** Starts the shared server and points the program's VPS client at it (the start harness). */
    public static VpsServer startAndPoint() throws IOException {
        VpsServer server = shared();
        com.MelvaLor.mini.infoflow.main.business.media.request.VpsRequestManager.setServerUrl(server.baseUrl());
        return server;
    }

    public void put(String pageUrl, String name, String... streamUrls) {
        Video video = new Video();
        video.name = name;
        video.streams = Arrays.asList(streamUrls);
        videos.put(pageUrl, video);
    }

    /** As put; the stream urls are only given through a fetched page (one reparse round). */
    public void putReparse(String pageUrl, String name, String... streamUrls) {
        put(pageUrl, name, streamUrls);
        Video video = videos.get(pageUrl);
        video.reparse = true;
        video.cookies.put("vps_token", Integer.toHexString(pageUrl.hashCode()));
    }

    /** The server answers pageUrl with this error code (a page it refuses to parse). */
    public void putError(String pageUrl, int errorCode) {
        Video video = new Video();
        video.name = "";
        video.streams = Arrays.asList(new String[0]);
        video.errorCode = errorCode;
        videos.put(pageUrl, video);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/page")) {
            Video video = videos.get(String.valueOf(query(exchange).get("url")));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (video == null || cookie == null || !cookie.contains("vps_token=" + video.cookies.get("vps_token"))) {
                send(exchange, 403, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/plain", String.join("\n", video.streams).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (!path.equals("/parse")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = body(exchange);
        byte[] prefix = VpsConstants.PREFIX;
        StructData request = null;
        if (body.length > prefix.length) {
            request = StructData.parse(Crypto.decrypt(Arrays.copyOfRange(body, prefix.length, body.length)));
        }
        ParseResult result = answer(request);
        byte[] encrypted = Crypto.encrypt(result.toByteArray());
        byte[] out = new byte[prefix.length + encrypted.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(encrypted, 0, out, prefix.length, encrypted.length);
        send(exchange, 200, "application/octet-stream", out);
    }

    private ParseResult answer(StructData request) throws IOException {
        ParseResult result = new ParseResult();
        if (request == null) {
            result.errorCode = 1;
            return result;
        }
        String pageUrl = request.getString(4);
        Video video = pageUrl == null ? null : videos.get(pageUrl);
        if (video == null) {
            return result;
        }
        if (video.errorCode != 0) {
            result.errorCode = video.errorCode;
            return result;
        }
        result.name = ByteString.fromString(video.name);
        List<String> streams = video.streams;
        if (video.reparse) {
            String fetched = null;
            for (int i = 0; i < request.getCount(11); i++) {
                ItemDetail detail = (ItemDetail) request.getItem(11, i, new ItemDetail());
                if (detail.data != null) {
                    fetched = new String(detail.data, StandardCharsets.UTF_8);
                }
            }
            if (fetched == null) {
                ItemDetail detail = new ItemDetail();
                detail.url = ByteString.fromString(baseUrl() + "/page?url=" + URLEncoder.encode(pageUrl, "UTF-8"));
                detail.cookies.add(keyValue("vps_token", video.cookies.get("vps_token")));
                result.details.add(detail);
                return result;
            }
            streams = Arrays.asList(fetched.split("\n"));
        }
        ParsedGroup group = new ParsedGroup();
        group.name = ByteString.fromString(video.name);
        for (String stream : streams) {
            if (!stream.trim().isEmpty()) {
                ParsedHeader header = new ParsedHeader();
                header.url = ByteString.fromString(stream.trim());
                group.headers.add(header);
            }
        }
        for (Map.Entry<String, String> cookie : video.cookies.entrySet()) {
            group.cookies.add(keyValue(cookie.getKey(), cookie.getValue()));
        }
        result.groups.add(group);
        return result;
    }

    private static KeyValue keyValue(String key, String value) {
        KeyValue kv = new KeyValue();
        kv.key = ByteString.fromString(key);
        kv.value = ByteString.fromString(value);
        return kv;
    }
}
