/*
 * Creates a loader bound to the listener that will receive its response.
 */
package com.MelvaLor.mini.infoflow.network.api;

import com.MelvaLor.mini.infoflow.data.net.util.ResponseListener;

/**
 * 加载数据请求
 */
public interface LoaderFactory {
    LoaderApi createLoader(ResponseListener listener);
}
