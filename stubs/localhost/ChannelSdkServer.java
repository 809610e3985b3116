/*
 * Stand-in: the channel-SDK server. POST /v2/sdkClick answers an ad click with a fingerprint made
 * from the ad (its bid, cid and target package) for the client to keep; POST /v2/activate answers
 * with the link it was given for the client's app key (match(appKey, link)), if any; POST
 * /v2/stats takes a statistic. It keeps every request body in `received` ("path body").
 * ChannelSdkServer.startShared() starts it and points ChannelGlobalSetting's server URL at it.
 */
package localhost;

import com.sun.net.httpserver.HttpExchange;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelSdkServer extends LocalServer {
    private static ChannelSdkServer shared;
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> matches = new ConcurrentHashMap<>();

    public static synchronized ChannelSdkServer startShared() throws IOException {
        if (shared == null) {
            shared = new ChannelSdkServer();
            shared.start();
        }
        ChannelGlobalSetting.getInstance().serverUrl = shared.baseUrl();
        return shared;
    }

    /** The link that an activation from this app key is matched to. */
    public void match(String appKey, String link) {
        matches.put(appKey, link);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(body(exchange), StandardCharsets.UTF_8);
        received.add(path + " " + body);
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(body);
            if (path.equals("/v2/sdkClick")) {
                JSONObject ad = request.getJSONObject("adInfo");
                String target = ad.optString("targetPkgName");
                JSONObject data = new JSONObject()
                        .put("writeLocal", "true")
                        .put("adResult", target.isEmpty() ? "0" : "1")
                        .put("localInfo", new JSONObject().put("fingerprint",
                                md5(ad.optString("adBid") + "|" + ad.optString("cid") + "|" + target)));
                answer.put("data", data);
            } else if (path.equals("/v2/activate")) {
                String link = matches.get(request.getJSONObject("clientInfo").optString("app_key"));
                if (link != null) {
                    answer.put("link", link);
                }
            } else if (!path.equals("/v2/stats")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
