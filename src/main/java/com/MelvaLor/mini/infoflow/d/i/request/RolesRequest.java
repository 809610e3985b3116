/*
 * Posts the caller's roles to "user/role" as {"roles":[{"name":..., "is_chosen":...}, ...]},
 * gzip-compressed and then encrypted. Callers set roles after construction. A null or empty list
 * means no body. Duplicates are judged on the roles list. parseJson returns null.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.flow.channel.ChannelKey;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RolesRequest extends HttpRequest2 {
    public RolesRequest(InfoflowParams config, InfoflowCallback cb) {
        super(cb, config);
    }

    /**
     * One entry per role; key supplies the name and count the is_chosen value.
     */
    public List<ChannelKey> roles;

    @Override
    public boolean isEqualTo(Object t) {
        if (t instanceof RolesRequest) {
            RolesRequest r = (RolesRequest) t;
            // Equal when both lists are null, or when the lists are equal.
            return this.roles == null ? r.roles == null : this.roles.equals(r.roles);
        }
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("user/role?")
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
        if (roles == null) {
            return null;
        }
        List<ChannelKey> list = roles;
        if (list.size() <= 0) {
            return null;
        }
        try {
            // Each pass builds the whole array from every key. A pass returns as soon as
            // encryption succeeds; only an IOException lets the loop start another identical pass,
            // at most list.size() times in all.
            for (int i = 0; i < list.size(); i++) {
                JSONArray channels = new JSONArray();
                for (ChannelKey key : list) {
                    JSONObject rootObj = new JSONObject();
                    // putOpt skips null values, so an entry whose key is null gets no "name"
                    // field.
                    rootObj.putOpt("name", key.key);
                    rootObj.putOpt("is_chosen", key.count);
                    channels.put(rootObj);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roles", channels);
                String str = jsonObject.toString();
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    @SuppressWarnings("resource")
                    GZIPOutputStream gos = new GZIPOutputStream(os);
                    gos.write(str.getBytes("utf-8"));
                    // Closing writes the gzip trailer before os is read.
                    gos.close();
                    NetworkParamsHolder.getInstance().getParams();
                    // The encrypted gzip bytes become the body.
                    return InfoflowConfig.encrypt(os.toByteArray());
                } catch (IOException e) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a JSON error, ends the loop and gives a null body.
            com.google.a.a.a.a.a.a_2.a();
        }
        return null;
    }

    @Override
    protected JSONObject parseJson(String text) {
        return null;
    }
}
