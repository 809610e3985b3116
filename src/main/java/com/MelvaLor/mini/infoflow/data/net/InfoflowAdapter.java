package com.MelvaLor.mini.infoflow.data.net;

import com.MelvaLor.mini.infoflow.config2.InfoflowParams;

import java.util.Map;

/**
 * Helpers between InfoflowParams and the request URLs.
 */
public final class InfoflowAdapter {

    /**
     * The given params, or empty ones when there are none.
     */
    public static InfoflowParams adapt(InfoflowParams params) {
        return params != null ? params : new InfoflowParams();
    }

    /**
     * "&key=value" for each entry; the keys already end in "=" and the values are already encoded.
     */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // A null map gives an empty string.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Nothing is encoded or joined here: key "id=" with value "7" becomes "&id=7".
                query.append('&').append(entry.getKey()).append(entry.getValue());
            }
        }
        return query.toString();
    }
}
