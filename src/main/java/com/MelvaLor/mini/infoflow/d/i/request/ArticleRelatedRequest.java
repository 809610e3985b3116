/*
 * Builds the GET request for the items related to one article. The URL is the visit base plus
 * "article/<id>/related?", then the app parameters, the shared uc_param_str value and the string
 * parameters of config2. The constructor only hands the callback and config to the base class, so
 * callers fill articleId, timestamp and config2 afterwards.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public final class ArticleRelatedRequest extends HttpRequest2 {
    public ArticleRelatedRequest(InfoflowParams config, InfoflowCallback cb) {
        super(cb, config);
    }

    /**
     * Read only by isEqualTo, so two requests for the same article count as duplicates only when
     * their timestamps also match.
     */
    public long timestamp;
    public String articleId;
    /**
     * A separate object from the config given to the constructor; getUrl dereferences it, so it
     * must be set before the URL is built.
     */
    public InfoflowParams config2;

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("article/")
                .append(articleId)
                .append("/related?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr())
                .append(InfoflowAdapter.toQueryString(config2.getStringParams()));
        return query.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public boolean isValid() {
        // A null or empty id fails validation.
        return !TextUtils.isEmpty(articleId);
    }


    @Override
    protected boolean isEqualTo(Object t) {
        if (t instanceof ArticleRelatedRequest) {
            ArticleRelatedRequest r = (ArticleRelatedRequest) t;
            return this.articleId.equals(r.articleId) && this.timestamp == r.timestamp;
        }
        return false;
    }
}
