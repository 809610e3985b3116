/*
 * Issues a GET to whatever URL the caller puts in the public url field, building no query of its
 * own. isValid always passes and retries are off. parseJson returns null, and parseResponse
 * reports a fixed Status built from byte 0 whatever the body holds. Two requests are equal when
 * their urls match, and two null urls also match.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.base.AbstractRequest;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.Status;

import org.json.JSONObject;

public final class RawUrlRequest extends AbstractRequest {
    public String url;

    public RawUrlRequest(InfoflowCallback cb) {
        // The callback is passed on, and the second superclass argument is null.
        super(cb, null);
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    protected final JSONObject parseJson(String str) {
        return null;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    protected final boolean shouldRetry() {
        return false;
    }

    @Override
    protected final boolean isEqualTo(Object o) {
        if (o instanceof RawUrlRequest) {
            return TextUtils.equals(this.url, ((RawUrlRequest) o).url);
        }
        return false;
    }

    @Override
    protected final Status parseResponse(String str) {
        return new Status((byte) 0);
    }
}
