/*
 * Posts the dislike reasons for an article to "article/<id>/notin", with recoid and item_type in
 * the query. Instances come only from create. The body is {"infos":[{type,code,msg},...]},
 * gzip-compressed and encrypted; it is null when the list is null or empty, or when building it
 * fails. No callback is given and parseJson returns null.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotInRequest extends HttpRequest2 {
    private List<DislikeInfo> infos;
    private String articleId;
    private String recoId;
    private int itemType;

    /**
     * Private, so create is the only way to build an instance; the base class receives only null.
     */
    private NotInRequest() {
        super(null);
    }

    public static NotInRequest create(final String articleId, final String recoId
            , List<DislikeInfo> infos, final int itemType) {

        NotInRequest r = new NotInRequest();
        // The list is stored by reference, so later changes to it show up in both the body and the
        // equality check.
        r.infos = infos;
        r.articleId = articleId;
        // A null recoId becomes "", so the URL reads "recoid=" rather than "recoid=null".
        r.recoId = recoId == null ? "" : recoId;
        r.itemType = itemType;

        return r;
    }

    @Override
    protected JSONObject parseJson(String text) {
        return null;
    }

    @Override
    protected boolean isEqualTo(Object t) {
        if (t instanceof NotInRequest) {
            NotInRequest r = (NotInRequest) t;
            // Duplicates are judged only on the infos lists; two null lists match, and article id,
            // recoId and itemType are ignored.
            return this.infos == null ? r.infos == null : this.infos.equals(r.infos);
        }
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder(getVisitUrl());
        sb.append("article/").append(articleId).append('/');
        sb.append("notin?");
        sb.append("recoid=").append(recoId);
        sb.append("&item_type=").append(itemType);
        sb.append("&").append(getAppParams())
                .append("&uc_param_str=").append(InfoFlowManager.getInstance().config.ucParamStr);
        return sb.toString();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public byte[] getBody() {

        // A null or empty list gives no body.
        if (infos != null && !infos.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                // Each reason becomes one object with its type, code and msg, in list order.
                for (DislikeInfo info : infos) {
                    JSONObject obj = new JSONObject();
                    obj.put("type", info.type);
                    obj.put("code", info.code);
                    obj.put("msg", info.msg);
                    array.put(obj);
                }
                JSONObject root = new JSONObject();
                root.put("infos", array);
                String str = root.toString();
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
                    // A compression failure gives a null body.
                    com.google.a.a.a.a.a.a_2.a();
                    return null;
                }
            } catch (JSONException e) {
                // A JSON failure also gives a null body.
                com.google.a.a.a.a.a.a_2.a();
                return null;
            }

        }
        return null;

    }
}
