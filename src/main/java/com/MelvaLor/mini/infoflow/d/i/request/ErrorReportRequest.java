/*
 * Posts a list of error reports to a URL the caller supplies. The caller sets the public errors
 * list and url, and isValid requires a non-empty url. getBody writes each DislikeInfo's type, code
 * and msg into an infos array and passes the bytes to InfoflowConfig.encrypt. parseResponse hands
 * the reply to RequestParser. Unlike the event and register bodies, this JSON is encrypted without
 * gzip.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.data.net.base.AbstractRequest;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.d.i.response.Status;
import com.MelvaLor.mini.infoflow.data.converter.RequestParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportRequest extends AbstractRequest {
    public List<DislikeInfo> errors;
    public String url;

    public ErrorReportRequest() {
        // Passes null for both superclass arguments, so this request is built without a callback.
        super(null, null);
    }

    @Override
    protected final JSONObject parseJson(String str) {
        return null;
    }

    /**
     * The url is not compared, so two reports with equal error lists but different urls count as
     * equal.
     */
    @Override
    protected final boolean isEqualTo(Object o) {
        if (o instanceof ErrorReportRequest) {
            ErrorReportRequest oR = (ErrorReportRequest) o;
            if (this.errors == null && oR.errors != null) {
                return false;
            }
            if (this.errors != null) {
                return this.errors.equals(oR.errors);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isValid() {
        return !TextUtils.isEmpty(this.url);
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final byte[] getBody() {
        byte[] result = null;
        // A null or empty errors list gives a null body.
        if (this.errors != null && !this.errors.isEmpty()) {
            try {
                JSONArray infoArr = new JSONArray();
                for (DislikeInfo info : this.errors) {
                    JSONObject dislikeObj = new JSONObject();
                    dislikeObj.put("type", info.type);
                    // code is sent as a string, so a code of 404 becomes "404".
                    dislikeObj.put("code", String.valueOf(info.code));
                    dislikeObj.put("msg", info.msg);
                    infoArr.put(dislikeObj);
                }
                JSONObject json = new JSONObject();
                json.put("infos", infoArr);
                String content = json.toString();
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                try {
                    NetworkParamsHolder.getParams().getProvider();
                    // getBytes() with no argument uses the platform default charset, which is
                    // UTF-8 on Android.
                    result = InfoflowConfig.encrypt(content.getBytes());
                } catch (Exception e) {
                    // Any exception during encryption leaves result null, so the method returns
                    // null.
                    com.google.a.a.a.a.a.a_2.a();
                }
            } catch (JSONException e2) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }

    @Override
    protected final Status parseResponse(String str) {
        return RequestParser.parseResponse(str);
    }
}
