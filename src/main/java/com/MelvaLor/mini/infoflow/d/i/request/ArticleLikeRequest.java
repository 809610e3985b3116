/*
 * Builds a GET request that either marks an article as liked or withdraws that like. All request
 * data is set through the public fields before getUrl is called. getUrl joins the visit URL, the
 * article path, the app parameters and the read and recommendation ids. isEqualTo treats two
 * requests as the same only when all four fields match.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;

public final class ArticleLikeRequest extends HttpRequest2 {
    public String articleId;
    public boolean like;
    public String readId;
    public String recoId;

    public ArticleLikeRequest(InfoflowCallback cb) {
        super(cb);
    }

    /**
     * TextUtils.equals counts two nulls as equal, so two requests whose ids are all unset still
     * match when their like flags agree.
     */
    @Override
    protected final boolean isEqualTo(Object o) {
        if (!(o instanceof ArticleLikeRequest))
            return false;
        ArticleLikeRequest oR = (ArticleLikeRequest)o;
        if (!TextUtils.equals(oR.articleId, this.articleId)) {
            return false;
        }
        if (!TextUtils.equals(oR.readId, this.readId)) {
            return false;
        }
        if (!TextUtils.equals(oR.recoId, this.recoId)) {
            return false;
        }
        if (oR.like != this.like) {
            return false;
        }
        return true;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        StringBuilder url = new StringBuilder(getVisitUrl());
        // For articleId "42" and like true, the path after the visit URL is cmt/article/42/like.
        url.append("cmt/article/").append(this.articleId + "/").append("like");
        if (!this.like) {
            // Withdrawing a like uses the ".../like/cancel" path
            url.append("/").append("cancel");
        }
        // The query order is the app parameters, then readid, recoid and uc_param_str. With like
        // false and articleId "42", the path before the query is cmt/article/42/like/cancel.
        url.append("?").append(getAppParams()).append("&readid=").append(this.readId).append("&recoid=").append(this.recoId).append("&uc_param_str=").append(InfoFlowManager.getInstance().config.ucParamStr);
        return url.toString();
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
