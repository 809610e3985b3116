/*
 * Loader lifecycle: set timeout, open a connection to configure, then execute.
 */
package com.MelvaLor.mini.infoflow.network.api;

/**
 * 加载数据
 */
public interface LoaderApi {
    void execute();

    ConnectionApi openConnection(String url);

    void setTimeout(int i);
}
