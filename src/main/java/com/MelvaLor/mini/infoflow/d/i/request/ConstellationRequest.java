/*
 * Posts a name and a needInfo flag to "user/constellation". The body is {"name":...,
 * "need_info":...}, gzip-compressed and then encrypted by InfoflowConfig. Both values are fixed in
 * the constructor. Only a non-empty name passes isValid. Any two instances count as equal, so name
 * does not separate them.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class ConstellationRequest extends HttpRequest2 {
    private String name;
    private boolean needInfo;

    public ConstellationRequest(String name, boolean needInfo, InfoflowParams config, InfoflowCallback cb) {
        super(cb, config);
        this.name = name;
        this.needInfo = needInfo;
    }

    @Override
    public boolean isValid() {
        // A null or empty name fails validation.
        return !TextUtils.isEmpty(name);
    }

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("user/constellation?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());
        return query.toString();
    }

    @Override
    public byte[] getBody() {
        // Stays null if any step throws, so the caller then gets no body.
        byte[] b = null;
        try {
            JSONObject root = new JSONObject();
            root.put("name", name);
            root.put("need_info", needInfo);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            @SuppressWarnings("resource")
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(root.toString().getBytes("utf-8"));
            // Closing finishes the gzip stream before its bytes are read from os.
            gos.close();
            NetworkParamsHolder.getInstance().getParams();
            // The encrypted gzip bytes become the body.
            b = InfoflowConfig.encrypt(os.toByteArray());
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return b;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    protected boolean isEqualTo(Object t) {
        // instanceof is already false for null; any ConstellationRequest matches, whatever its
        // name or flag.
        return t != null && (t instanceof ConstellationRequest);
    }
}
