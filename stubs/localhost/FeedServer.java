/*
 * Stand-in: a small working replacement of the feed server that the info-flow requests
 * (infoflow.d.i.request.*) talk to. It holds the channels, cities, constellations and articles of
 * stubs/localhost/feed_data.json (a picture article's pictures are files of FileHost), pages
 * through them from each request's parameters and keeps what it is sent (likes, scores, comments,
 * not-interested marks, logs, reports).
 * Answers are plain JSON {"status":0,"message":"ok","data":...}; POST bodies arrive gzipped and
 * sealed with com.uc.encrypt.Crypto (key INFOFLOW), error reports sealed only.
 * Paths under the base URL: channels[?tab=video], channel/{id}?method=new|his|renew&count&ftime,
 * article/{id}, article/?aid=["id",...], article/{id}/related, article/{id}/related_video,
 * article/search?query=%23kw%23&page&size, cities, cmt/article/{id}/like[/cancel],
 * article/{id}/interaction?score=, cmt/article/{id}/comment, article/{id}/notin, client_event,
 * article/related/log, user/role, user/constellation, user/unireg, report; page/{id} is an article's page.
 * Start: FeedServer.startAndPoint() starts one and sets the client's "infoflow_server_url_master"
 * (and the backup "infoflow_server_url_backup_1") to it.
 */
package localhost;

import com.MelvaLor.mini.config.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class FeedServer extends LocalServer {
    public static final String API = "/iflow/api/v1/";

    private final JSONObject data;
    /** Likes and scores by article id. */
    public final Map<String, Integer> likes = new ConcurrentHashMap<>();
    public final Map<String, Integer> scores = new ConcurrentHashMap<>();
    /** Article ids marked not interested; channel pages drop them and list them in remove_ids. */
    public final List<String> notIn = new CopyOnWriteArrayList<>();
    /** Decoded bodies of every POST, by path ("client_event", "cmt/article/x/comment", ...). */
    public final List<String[]> received = new CopyOnWriteArrayList<>();
    /** Every request as "METHOD path?query". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, a stored comment is answered without its "user" object. */
    public static volatile boolean commentWithoutUser;

    public FeedServer() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "localhost", "feed_data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server and points the client's feed server settings at it. */
    public static FeedServer startAndPoint() throws IOException {
        FeedServer server = new FeedServer();
        server.start();
        server.point();
        return server;
    }

    /** Sets the client's feed server URL and its backup to this server. */
    public void point() {
        AppConfig.putString("infoflow_server_url_master", baseUrl() + API);
        AppConfig.putString("infoflow_server_url_backup_1", baseUrl() + API);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> q = query(exchange);
        try {
            if (path.startsWith("/page/")) {
                JSONObject article = find(path.substring(6));
                byte[] page = article == null ? new byte[0] : ("<html><body><h1>" + article.optString("title") + "</h1>"
                        + article.optString("content") + "</body></html>").getBytes(StandardCharsets.UTF_8);
                send(exchange, article == null ? 404 : 200, "text/html", page);
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String p = path.substring(API.length());
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = decode(body(exchange), !"report".equals(p));
                received.add(new String[]{p, body});
                answer(exchange, post(p, body));
            } else {
                answer(exchange, get(p, q));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object get(String p, Map<String, String> q) throws JSONException {
        String[] s = p.split("/");
        if ("channels".equals(p)) {
            return new JSONObject().put("channel", data.getJSONArray("video".equals(q.get("tab")) ? "video_channels" : "channels"));
        }
        if ("cities".equals(p)) {
            return new JSONObject().put("cities", data.getJSONArray("cities"));
        }
        if (s.length == 2 && "channel".equals(s[0])) {
            return channelPage(Long.parseLong(s[1]), q);
        }
        if ("article/search".equals(p)) {
            return search(q);
        }
        if ("article".equals(p) || "article/".equals(p) || p.isEmpty() && q.containsKey("aid")) {
            JSONObject items = new JSONObject();
            JSONArray ids = new JSONArray(q.get("aid"));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject a = find(ids.getString(i));
                if (a != null) {
                    items.put(a.getString("id"), a);
                }
            }
            return new JSONObject().put("items", items);
        }
        if (s.length == 2 && "article".equals(s[0])) {
            return find(s[1]);
        }
        if (s.length == 3 && "article".equals(s[0]) && ("related".equals(s[2]) || "related_video".equals(s[2]))) {
            JSONObject a = find(s[1]);
            long channel = "related".equals(s[2]) && a != null ? a.getLong("channel") : 10016L;
            JSONArray related = new JSONArray();
            for (JSONObject b : articles(channel)) {
                if (related.length() < count(q, 5) && !b.getString("id").equals(s[1])) {
                    related.put(b);
                }
            }
            return new JSONObject().put("articles", related);
        }
        if (s.length == 3 && "article".equals(s[0]) && "interaction".equals(s[2])) {
            scores.put(s[1], Integer.parseInt(q.containsKey("score") ? q.get("score") : "0"));
            return new JSONObject().put("avg_score", scores.get(s[1]));
        }
        if (s.length >= 4 && "cmt".equals(s[0]) && "like".equals(s[3])) {
            int n = likes.containsKey(s[2]) ? likes.get(s[2]) : 0;
            likes.put(s[2], s.length == 5 && "cancel".equals(s[4]) ? Math.max(0, n - 1) : n + 1);
            return new JSONObject().put("like_cnt", likes.get(s[2]));
        }
        return null;
    }

    private Object post(String p, String body) throws JSONException {
        String[] s = p.split("/");
        if (s.length == 3 && "article".equals(s[0]) && "notin".equals(s[2])) {
            notIn.add(s[1]);
        }
        if ("user/constellation".equals(p)) {
            String name = new JSONObject(body).optString("name");
            JSONArray all = data.getJSONArray("constellations");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                    return new JSONObject(all.getJSONObject(i).toString()).put("id", "c" + i);
                }
            }
            return null;
        }
        if (s.length == 4 && "cmt".equals(s[0]) && "comment".equals(s[3])) {
            JSONObject sent = new JSONObject(body);
            // the stored comment as the client's CommentResponse reads it: result{status, message} and data beside them
            return new JSONObject().put("result", new JSONObject().put("status", 0).put("message", "ok")).put("data", new JSONObject()
                    .put("id", sent.optString("comid")).put("content", sent.optString("content"))
                    .put("time", sent.optLong("timestamp")).put("user", commentWithoutUser ? null : new JSONObject().put("nickname", sent.optString("username", ""))
                            .put("faceimg", sent.optString("faceimg", ""))));
        }
        return new JSONObject();
    }

    /**
     * new: the newest articles above the anchor time ftime (all when 0); his: the ones below it;
     * renew: the newest, with is_clean_cache. Articles marked not interested are left out and
     * named in remove_ids.
     */
    private JSONObject channelPage(long channel, Map<String, String> q) throws JSONException {
        String method = q.containsKey("method") ? q.get("method") : "new";
        long anchor = q.containsKey("ftime") ? Long.parseLong(q.get("ftime")) : 0L;
        JSONArray items = new JSONArray();
        JSONObject page = new JSONObject().put("articles", new JSONObject());
        for (JSONObject a : articles(channel)) {
            long time = a.getLong("grab_time");
            boolean fits = "his".equals(method) ? anchor <= 0 || time < anchor : "renew".equals(method) || anchor <= 0 || time > anchor;
            if (fits && items.length() < count(q, 10) && !notIn.contains(a.getString("id"))) {
                // an entry's "map" names its section (specials, topics, constellations); articles by default
                String section = a.optString("map", "articles");
                items.put(new JSONObject().put("id", a.getString("id")).put("map", section));
                if (!page.has(section)) {
                    page.put(section, new JSONObject());
                }
                page.getJSONObject(section).put(a.getString("id"), a);
            }
        }
        return page.put("items", items).put("remove_ids", new JSONArray(notIn))
                .put("is_clean_cache", "renew".equals(method) ? 1 : 0);
    }

    private JSONObject search(Map<String, String> q) throws JSONException {
        String word = q.containsKey("query") ? q.get("query").replace("#", "").toLowerCase(Locale.ROOT) : "";
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        int size = count(q, 10, "size");
        List<JSONObject> hits = new ArrayList<>();
        JSONArray all = data.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            if (!word.isEmpty() && all.getJSONObject(i).optString("title").toLowerCase(Locale.ROOT).contains(word)) {
                hits.add(all.getJSONObject(i));
            }
        }
        JSONArray items = new JSONArray();
        JSONArray ids = new JSONArray();
        for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) {
            items.put(withUrls(hits.get(i)));
            ids.put(hits.get(i).getString("id"));
        }
        String searchId = q.containsKey("searchid") && !"null".equals(q.get("searchid")) ? q.get("searchid") : "s" + word.hashCode();
        return new JSONObject().put("items", items).put("article_ids", ids).put("tags", new JSONArray())
                .put("has_more", (page + 1) * size < hits.size()).put("total_num", hits.size()).put("searchid", searchId);
    }

    /** A channel's articles, newest first, with absolute article and image URLs. */
    private List<JSONObject> articles(long channel) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("channel") == channel) {
                list.add(withUrls(all.getJSONObject(i)));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.optLong("grab_time"), a.optLong("grab_time")));
        return list;
    }

    private JSONObject find(String id) throws JSONException {
        JSONArray all = data.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return withUrls(all.getJSONObject(i));
            }
        }
        return null;
    }

    private JSONObject withUrls(JSONObject stored) throws JSONException {
        JSONObject a = new JSONObject(stored.toString());
        a.put("url", baseUrl() + "/page/" + a.getString("id")).put("recoid", "r" + a.getString("id"));
        if (a.has("app_download_url")) {
            // an app card's download is a file of the file host
            a.put("app_download_url", pictureHost() + a.getString("app_download_url"));
        }
        JSONArray thumbs = a.optJSONArray("thumbnails");
        for (int i = 0; thumbs != null && i < thumbs.length(); i++) {
            thumbs.getJSONObject(i).put("url", baseUrl() + thumbs.getJSONObject(i).getString("url"));
        }
        JSONArray images = a.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            // the pictures of a picture article are files of the file host
            images.getJSONObject(i).put("url", pictureHost() + images.getJSONObject(i).getString("url"));
        }
        if (likes.containsKey(a.getString("id"))) {
            a.put("like_cnt", likes.get(a.getString("id")));
        }
        return a;
    }

    private static String pictureHost() {
        try {
            return FileHost.shared().baseUrl();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static int count(Map<String, String> q, int def) {
        return count(q, def, "count");
    }

    private static int count(Map<String, String> q, int def, String key) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : def;
    }

    private void answer(HttpExchange exchange, Object result) throws IOException, JSONException {
        JSONObject answer = result == null ? new JSONObject().put("status", 1).put("message", "not found")
                : result instanceof JSONObject && ((JSONObject) result).has("result") ? ((JSONObject) result).put("status", 0).put("message", "ok")
                : new JSONObject().put("status", 0).put("message", "ok").put("data", result);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Opens a POST body: unseal with Crypto, then gunzip when the client zipped it. */
    private static String decode(byte[] body, boolean zipped) throws IOException {
        byte[] plain = Crypto.decrypt(body, CryptoKey.INFOFLOW);
        if (plain == null) {
            return "";
        }
        if (zipped) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(plain))) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            plain = out.toByteArray();
        }
        return new String(plain, StandardCharsets.UTF_8);
    }
}
