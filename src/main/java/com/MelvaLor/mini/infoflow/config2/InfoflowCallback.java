/*
 * Callback contract for report results, delivered either as an ApiResult or as a ResultHolder
 * wrapping a JSONObject.
 */
package com.MelvaLor.mini.infoflow.config2;

import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

/**
 * 新闻一些回调接口处理
 */
public interface InfoflowCallback {
    void onReportSent(ApiResult apiResult);

    void onReportSent(ResultHolder<JSONObject> holder);
}
