/*
 * Reports a score for an article as a GET to "article/<id>/interaction?score=<n>&", followed by
 * the app parameters and uc_param_str. It is built with a null callback and sends no body.
 * parseJson returns null, so no response is parsed.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import org.json.JSONObject;

public final class InteractionRequest extends HttpRequest2 {
    private String articleId;
    private int score;

    public InteractionRequest(int score, String articleId, InfoflowParams config) {
        // No callback is passed, so nothing is notified of the outcome through one.
        super(null, config);
        this.articleId = articleId;
        this.score = score;
    }

    @Override
    public boolean isEqualTo(Object t) {
        // Any two InteractionRequest instances are equal, whatever their score or article.
        return t instanceof InteractionRequest;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {

        StringBuilder query = new StringBuilder(getVisitUrl());
        // score comes first and needs its own "&" before the app parameters. For example, score 3
        // on article a1 gives "article/a1/interaction?score=3&" and then the app parameters.
        query.append("article/")
                .append(articleId)
                .append("/interaction?")
                .append("score=")
                .append(score)
                .append("&")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());

        return query.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public byte[] getBody() {
        return null;
    }


    @Override
    protected JSONObject parseJson(String text) {
        return null;
    }
}
