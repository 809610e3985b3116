/*
 * Registers a user id with a POST to the user/unireg endpoint. The id is fixed at construction.
 * getBody wraps it in a small JSON object with type "uc" and an empty uidtoken, gzips the UTF-8
 * text and passes the bytes to InfoflowConfig.encrypt. isEqualTo ignores the id, so any two
 * instances count as equal.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class UcRegisterRequest extends HttpRequest2 {
    private String ucId;

    public UcRegisterRequest(String ucId, InfoflowParams params, InfoflowCallback cb) {
        super(cb, params);
        this.ucId = ucId;
    }

    /**
     * The id is not compared, so requests for different ids are treated as the same request.
     */
    @Override
    public final boolean isEqualTo(Object compare) {
        return compare instanceof UcRegisterRequest;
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
    public final String getUrl() {
        StringBuilder url = new StringBuilder(getVisitUrl());
        url.append("user/unireg?").append(getAppParams()).append("&uc_param_str=").append(NetworkParamsHolder.getParams().getProvider().getAppKey());
        return url.toString();
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final byte[] getBody() {
        byte[] result = null;
        // A null or empty ucId gives a null body.
        if (!TextUtils.isEmpty(this.ucId)) {
            try {
                JSONObject body = new JSONObject();
                body.putOpt("type", "uc");
                body.putOpt("ucid", this.ucId);
                body.putOpt("uidtoken", "");
                // The body is gzipped before being encoded
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream gos = new GZIPOutputStream(baos);
                    gos.write(body.toString().getBytes("utf-8"));
                    // Closing writes the gzip trailer, so it has to happen before toByteArray()
                    // reads the buffer.
                    gos.close();
                    NetworkParamsHolder.getParams().getProvider();
                    result = InfoflowConfig.encrypt(baos.toByteArray());
                } catch (IOException e) {
                    // On failure result stays null, and getBody returns null.
                    com.google.a.a.a.a.a.a_2.a();
                }
            } catch (Exception e2) {
                // Any exception while building the JSON also leaves result null.
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }
}
