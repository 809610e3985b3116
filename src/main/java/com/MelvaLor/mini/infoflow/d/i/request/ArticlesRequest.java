/*
 * Fetches several articles in one GET call by packing their ids into a single aid query value. The
 * id list is fixed at construction, and isValid rejects a null or empty list. getUrl adds a fresh
 * millisecond timestamp on every call. encodeIds turns the list into a bracketed, quoted,
 * URL-encoded array.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;

import java.net.URLEncoder;
import java.util.List;

public final class ArticlesRequest extends HttpRequest2 {
    private List<String> articleIds;

    public ArticlesRequest(List<String> articleIds, InfoflowCallback cb) {
        super(cb);
        this.articleIds = articleIds;
    }

    @Override
    public final boolean isValid() {
        return this.articleIds != null && this.articleIds.size() > 0;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    protected final boolean isEqualTo(Object o) {
        // The lists are compared by reference, so two requests built from distinct lists holding
        // the same ids are not equal.
        return (o instanceof ArticlesRequest) && ((ArticlesRequest) o).articleIds == this.articleIds;
    }

    @Override
    public final String getUrl() {
        String sp_gz;
        // The time is read on each call, so two getUrl calls on the same request give URLs that
        // differ in _tm.
        long time = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getVisitUrl());
        url.append("article/?aid=").append(encodeIds(this.articleIds)).append("&").append(getAppParams()).append("&_tm=").append(time).append("&uc_param_str=").append(InfoFlowManager.getInstance().config.ucParamStr);
        sp_gz = InfoFlowManager.getInstance().config.spGz;
        // sp_gz is added only when it has a value other than "0"; null, "" and "0" all leave it
        // out.
        if (!(TextUtils.isEmpty(sp_gz) || "0".equals(sp_gz))) {
            url.append("&sp_gz=").append(sp_gz);
        }
        return url.toString();
    }

    // Builds a URL-encoded JSON-style array of the ids: ["id1","id2",...]
    private static String encodeIds(List<String> ids) {
        String result = "";
        // A null or empty list gives an empty string, so the URL then carries aid= with no value.
        if (ids != null && ids.size() != 0) {
            StringBuilder builder = new StringBuilder();
            // Example: ids a and b build ["a","b"], which encodes to %5B%22a%22%2C%22b%22%5D.
            builder.append("[\"").append(ids.get(0)).append("\"");
            for (int i = 1; i < ids.size(); i++) {
                builder.append(",\"").append(ids.get(i)).append("\"");
            }
            builder.append("]");
            result = URLEncoder.encode(builder.toString());
        }
        return result;
    }
}
