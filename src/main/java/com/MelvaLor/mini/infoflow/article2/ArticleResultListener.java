package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.core.article.model.FlowRequest;

/**
 * buffer carries the request timestamp.
 */
public interface ArticleResultListener
{

    public abstract void onResult(long buffer, FlowRequest request);
}
