/*
 * Receives a load outcome as a FlowRequest, with the request timestamp that keys its bucket.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.card.model.FlowRequest;

public interface ArticleResultListener
{

    public abstract void onResult(long buffer, FlowRequest request);
}
