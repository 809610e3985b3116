/*
 * Builds the GET request for one article by id. Each getUrl call appends the current time as _tm,
 * so two URLs built for the same article differ. A cid parameter is added only when cid is zero or
 * more.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public final class ArticleRequest extends HttpRequest2 {
    private String articleId;

    /**
     * -1 stands for "no cid"; getUrl appends &cid= only for values of zero or above.
     */
    private long cid = -1L;

    public ArticleRequest(String articleId, InfoflowParams config, InfoflowCallback cb) {
        super(cb, config);
        this.articleId = articleId;
        this.cid = -1L;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(articleId);
    }

    @Override
    public String getUrl() {
        // Read on every call, so the _tm value changes each time the URL is built.
        long currentTimeMillis = System.currentTimeMillis();

        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("article/")
                .append(articleId)
                .append("?")
                .append(getAppParams())
                .append("&_tm=")
                .append(currentTimeMillis)
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());
        if (cid >= 0) {
            query.append("&cid=").append(String.valueOf(cid));
        }

        return query.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected boolean isEqualTo(Object t) {
        // Any two ArticleRequest instances count as equal, whatever their article ids.
        return t instanceof ArticleRequest;
    }

}
