/*
 * Posts to a URL given at construction and ignores the reply. getUrl passes the source URL through
 * the provider's resolveUrl and replaces each space in the result with %20. parseResponse returns
 * a fixed Status built from byte 0, and parseJson returns null. Any two instances count as equal
 * whatever their URLs.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.base.AbstractRequest;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.d.i.response.Status;

import org.json.JSONObject;

public final class UrlPostRequest extends AbstractRequest {
    private final String sourceUrl;

    public UrlPostRequest(String url, Object tag) {
        // Only the tag is passed up; there is no callback.
        super(null, tag);
        this.sourceUrl = url;
    }

    @Override
    public final boolean isValid() {
        return !TextUtils.isEmpty(this.sourceUrl);
    }

    @Override
    public final String getUrl() {
        // Only spaces are escaped: a resolved "a b c" becomes "a%20b%20c", and every other
        // character is left as it is.
        return NetworkParamsHolder.getParams().getProvider().resolveUrl(this.sourceUrl).replace(" ", "%20");
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    protected final JSONObject parseJson(String str) {
        return null;
    }

    @Override
    protected final Status parseResponse(String str) {
        return new Status((byte) 0);
    }

    @Override
    protected final boolean isEqualTo(Object obj) {
        return obj instanceof UrlPostRequest;
    }
}
