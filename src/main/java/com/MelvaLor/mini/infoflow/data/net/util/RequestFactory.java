/*
 * LoaderFactory that builds a fresh HttpLoader on every call, passing the listener through so that
 * loader reports its response to it.
 */
package com.MelvaLor.mini.infoflow.data.net.util;

import com.MelvaLor.mini.infoflow.network.api.LoaderApi;
import com.MelvaLor.mini.infoflow.network.api.LoaderFactory;
import com.MelvaLor.mini.infoflow.network.impl.HttpLoader;

/**
 * 创建 HttpLoader 的工厂
 */
public final class RequestFactory implements LoaderFactory {
    final NetworkParams params;

    public RequestFactory(NetworkParams params) {
        this.params = params;
    }

    @Override
    public final LoaderApi createLoader(ResponseListener listener) {
        return new HttpLoader(listener);
    }
}
