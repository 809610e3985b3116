/*
 * Uploads a batch of client events as a POST body. The caller fills the public logs list. getBody
 * turns each item into a JSON object and wraps the array with req_id and feed_req_id from params.
 * It then gzips the UTF-8 text and passes the bytes to InfoflowConfig.encrypt. getUrl uses
 * params.token as the base URL when it is set and otherwise falls back to the visit URL; it then
 * appends the params' string entries. Whether the request is retried depends on the event types in
 * the batch.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientEventRequest extends HttpRequest2 {
    public List<InfoFlowItem> logs;
    /**
     * Kept as well as being handed to the superclass, because getUrl and getBody read the token,
     * the string params and the request ids from it.
     */
    private InfoflowParams params;

    public ClientEventRequest(InfoflowCallback cb, InfoflowParams params) {
        super(cb, params);
        this.params = params;
    }

    /**
     * Two requests are equal when both logs lists are null or when List.equals holds, which
     * compares the elements pairwise in order.
     */
    @Override
    public final boolean isEqualTo(Object o) {
        if (!(o instanceof ClientEventRequest)) {
            return false;
        }
        ClientEventRequest oR = (ClientEventRequest) o;
        if (this.logs == null && oR.logs != null) {
            return false;
        }
        if (this.logs != null) {
            return this.logs.equals(oR.logs);
        }
        return true;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    protected final JSONObject parseJson(String str) {
        return null;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    // Retried only when the batch holds an event of type 6
    @Override
    protected final boolean shouldRetry() {
        if (this.logs != null) {
            for (InfoFlowItem item : this.logs) {
                if (item.type == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String getUrl() {
        String baseUrl;
        // A null params and an empty token both end in getVisitUrl() being used as the base.
        if (this.params == null) {
            baseUrl = "";
        } else {
            baseUrl = this.params.token;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getVisitUrl();
        }
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("client_event?").append(getAppParams()).append("&uc_param_str=").append(NetworkParamsHolder.getParams().getProvider().getAppKey());
        // The output of InfoflowAdapter.toQueryString is appended directly after the app key; no
        // separator is added here.
        url.append(InfoflowAdapter.toQueryString(this.params.getStringParams()));
        return url.toString();
    }

    @Override
    public final byte[] getBody() {
        byte[] result = null;
        // A null or empty logs list skips all of the work and yields a null body.
        if (this.logs != null && this.logs.size() > 0) {
            try {
                JSONArray arr = new JSONArray();
                for (InfoFlowItem item : this.logs) {
                    JSONObject json = new JSONObject();
                    // Each item maps to short keys: type to ac, timestamp to tm, id to aid, url to
                    // recoid, sequence to duration, title to sub_aid and updateTime to cid. putOpt
                    // leaves out any key whose value is null.
                    json.putOpt("ac", item.type);
                    json.putOpt("tm", item.timestamp);
                    json.putOpt("aid", item.id);
                    json.putOpt("recoid", item.url);
                    json.putOpt("duration", item.sequence);
                    json.putOpt("sub_aid", item.title);
                    // dl_type is sent only for event types 14 and 12.
                    if (item.type == 14 || item.type == 12) {
                        json.putOpt("dl_type", item.priority);
                    }
                    // A negative status leaves item_type out, so 0 and above are sent and -1 is
                    // not.
                    if (item.status >= 0) {
                        json.putOpt("item_type", item.status);
                    }
                    // content is taken from extra.toString() when extra is set; otherwise it falls
                    // back to source.
                    if (item.extra != null) {
                        json.putOpt("content", item.extra.toString());
                    } else {
                        json.putOpt("content", item.source);
                    }
                    json.putOpt("cid", item.updateTime);
                    arr.put(json);
                }
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("logs", arr);
                // getOrDefault supplies "" when params holds no such key, so both ids are always
                // present in the body.
                jsonObj.put("req_id", this.params.getOrDefault("req_id", ""));
                jsonObj.put("feed_req_id", this.params.getOrDefault("feed_req_id", ""));
                String content = jsonObj.toString();
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                // The body is gzipped before being encoded
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream gos = new GZIPOutputStream(baos);
                    // close() must come before toByteArray(), because closing writes the gzip
                    // trailer; without it the compressed bytes would be incomplete.
                    gos.write(content.getBytes("utf-8"));
                    gos.close();
                    NetworkParamsHolder.getParams().getProvider();
                    return InfoflowConfig.encrypt(baos.toByteArray());
                } catch (IOException e) {
                    com.google.a.a.a.a.a.a_2.a();
                    return result;
                }
            } catch (JSONException e2) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }
}
