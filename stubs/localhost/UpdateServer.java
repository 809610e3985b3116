/*
 * Stand-in: a small working replacement of the update server that com.ucweb.upgrade.check.UpdateCenter asks.
 * It holds the release it was given (version, APK url on the file host, MD5, tip) and answers
 * GET /check?ver=<client version> with that release as JSON when it is newer than the client's, else 204.
 * Start: UpdateServer.startAndPoint() starts one and points UpdateCenter.serverUrl at it.
 */
package localhost;

import com.sun.net.httpserver.HttpExchange;
import com.ucweb.upgrade.check.UpdateCenter;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class UpdateServer extends LocalServer {
    private String versionName;
    private String versionCode;
    private String url;
    private String md5;
    private String tip;

    public static UpdateServer startAndPoint() throws IOException {
        UpdateServer server = new UpdateServer();
        UpdateCenter.serverUrl = server.start();
        return server;
    }

    public synchronized void release(String versionName, String versionCode, String url, String md5, String tip) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.url = url;
        this.md5 = md5;
        this.tip = tip;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/check")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String clientVersion = query(exchange).get("ver");
        if (versionName == null || compare(versionName, clientVersion == null ? "" : clientVersion) <= 0) {
            send(exchange, 204, "application/json", new byte[0]);
            return;
        }
        try {
            JSONObject json = new JSONObject().put("versionName", versionName).put("versionCode", versionCode)
                    .put("url", url).put("md5", md5).put("tip", tip);
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** Compares dotted versions part by part as numbers ("1.0.2" > "1.0.1.105"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
