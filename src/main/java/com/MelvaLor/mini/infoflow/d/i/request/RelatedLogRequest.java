/*
 * Posts a list of item ids to "article/related/log" as a JSON array of strings, gzip-compressed
 * and then encrypted. The callback argument is dropped, so the base class gets null. parseJson
 * returns null. Any two instances are equal.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class RelatedLogRequest extends HttpRequest2 {
    public RelatedLogRequest(InfoflowCallback cb, InfoflowParams config) {
        // cb is not forwarded; null goes to the base class instead.
        super(null, config);
    }

    /**
     * Must be set before isValid runs, since isValid calls isEmpty on it.
     */
    public List<String> itemIds;

    @Override
    public boolean isValid() {
        // An empty list fails validation.
        return !itemIds.isEmpty();
    }

    @Override
    public String getUrl() {

        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("article/related/log?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());

        return query.toString();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public byte[] getBody() {
        byte[] b = null;
        if (itemIds != null && itemIds.size() > 0) {
            // The array text is built by hand, and each id is inserted as is between double
            // quotes. For example, ids a and b: i=0 appends "a" and a comma because 0 is not 1,
            // then i=1 appends "b" with no comma, giving ["a","b"].
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < itemIds.size(); i++) {
                String itemId = itemIds.get(i);
                builder.append("\"").append(itemId).append("\"");
                // A comma follows every element except the last.
                if (i != itemIds.size() - 1) {
                    builder.append(",");
                }
            }
            builder.append("]");
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            try {
                @SuppressWarnings("resource")
                GZIPOutputStream gos = new GZIPOutputStream(os);
                gos.write(builder.toString().getBytes("utf-8"));
                // Closing finishes the gzip stream before os is read.
                gos.close();
                NetworkParamsHolder.getInstance().getParams();
                b = InfoflowConfig.encrypt(os.toByteArray());
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        // Null when the list is null or empty, or when compression throws.
        return b;
    }

    @Override
    protected boolean isEqualTo(Object t) {
        return t instanceof RelatedLogRequest;
    }

    @Override
    protected JSONObject parseJson(String text) {
        return null;
    }

}
