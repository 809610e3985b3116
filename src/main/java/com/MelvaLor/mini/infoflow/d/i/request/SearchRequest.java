/*
 * Builds a GET search request. create fills the parameters from static defaults, and getUrl wraps
 * the keyword in '#' and URL-encodes it. isEqualTo is always false, so no search is ever treated
 * as a duplicate of another. getTag packs the same parameters into a FlowItem.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.flow.model.FlowItem;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;

import java.net.URLEncoder;

public final class SearchRequest extends HttpRequest2 {
    private String keyword;
    private int detail;
    private int related;
    private int itemType;
    private int page;
    private int size;
    private boolean hashtag;
    private String searchId;
    private boolean onlyStg;


    /**
     * The defaults are size 10, detail 1 and related 0. defaultDetail is public and not final, so
     * a change to it affects every later create call.
     */
    private static int defaultSize = 10;
    public static int defaultDetail = 1;
    private static int defaultRelated = 0;

    public static SearchRequest create(InfoflowCallback cb, String keyword, int page, String searchId) {
        int detail = defaultDetail;
        int related = defaultRelated;
        int size = defaultSize;

        SearchRequest r = new SearchRequest(cb);
        r.keyword = keyword;
        r.detail = detail;
        r.related = related;

        // set default call params
        r.itemType = 30;
        r.page = page;
        r.size = size;
        r.hashtag = true;
        r.searchId = searchId;
        InfoFlowManager.getInstance();
        // onlyStg follows debug mode, so only_stg=true appears in the URL only in debug mode.
        r.onlyStg = InfoFlowManager.isDebugMode();

        return r;
    }

    private SearchRequest(InfoflowCallback cb) {
        super(cb);
    }

    @Override
    public boolean isValid() {
        // A null or empty keyword fails validation.
        return !TextUtils.isEmpty(keyword);
    }


    @Override
    protected boolean isEqualTo(Object t) {
        // Never equal to anything, so every search is sent on its own.
        return false;
    }

    @Override
    public String getUrl() {
        String word = keyword;
        // hashtag is true for every request built by create, so "cats" becomes "#cats#" and, once
        // encoded, "%23cats%23".
        if (hashtag) {
            word = "#" + word + "#";
        }
        String query = URLEncoder.encode(word);

        StringBuilder queryStr = new StringBuilder(getVisitUrl());
        queryStr.append("article/search?")
                .append(getAppParams())
                .append("&query=")
                .append(query)
                .append("&detail=")
                .append(detail)
                .append("&related=")
                .append(related)
                .append("&itemtype=")
                .append(itemType)
                .append("&page=")
                .append(page)
                .append("&size=")
                .append(size)
                .append("&searchid=")
                .append(searchId);


        // Written only when true; otherwise the parameter is left out.
        if (onlyStg) {
            queryStr.append("&only_stg=").append(onlyStg);
        }
        // The uc_param_str value comes from InfoFlowManager's config field.
        queryStr.append("&uc_param_str=").append(InfoFlowManager.getInstance().config.ucParamStr);

        return queryStr.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected Object getTag() {
        // The tag reuses FlowItem fields under other names to carry the search parameters; for
        // example, position holds the page number and level the page size.
        FlowItem item = new FlowItem();
        item.opMark = keyword;
        item.sortOrder = detail;
        item.count = related;
        item.flags = itemType;
        item.position = page;
        item.level = size;

        return item;
    }


}
