/*
 * Asks for videos related to an article with a GET request. The constructor is private, so
 * instances come only from create, which sets the article id, content id, count and request number
 * once. getUrl puts the article id in the path and the other three values in the query. isEqualTo
 * compares all four values.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;

public final class RelatedVideoRequest extends HttpRequest2 {
    private String articleId;
    private long contentId;
    private int count;
    private int requestNumber;

    private RelatedVideoRequest(InfoflowCallback cb) {
        super(cb);
    }

    /**
     * No range checks are made, so a count of 0 or a negative request number reaches the URL
     * unchanged.
     */
    public static RelatedVideoRequest create(InfoflowCallback callback, String articleId, long contentId, int count, int requestNumber) {
        RelatedVideoRequest request = new RelatedVideoRequest(callback);
        request.articleId = articleId;
        request.contentId = contentId;
        request.count = count;
        request.requestNumber = requestNumber;
        return request;
    }

    @Override
    protected final boolean isEqualTo(Object o) {
        if (!(o instanceof RelatedVideoRequest))
            return false;
        RelatedVideoRequest ro = (RelatedVideoRequest)o;
        // A mismatch in any one of the four values makes the requests different.
        if ((!TextUtils.equals(ro.articleId, this.articleId)) || (ro.contentId != this.contentId) || (ro.count != this.count) || (ro.requestNumber != this.requestNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getUrl() {
        StringBuilder url = new StringBuilder(getVisitUrl());
        // For articleId "a1", contentId 7, count 10 and requestNumber 2, the text after the visit
        // URL is article/a1/related_video? followed by the app parameters, then
        // &cid=7&count=10&req_number=2 and uc_param_str.
        url.append("article/").append(this.articleId + "/").append("related_video?").append(getAppParams()).append("&cid=").append(this.contentId).append("&count=").append(this.count).append("&req_number=").append(this.requestNumber).append("&uc_param_str=").append(InfoFlowManager.getInstance().config.ucParamStr);
        return url.toString();
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }
}
