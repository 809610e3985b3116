/*
 * Holds one eagerly created NetworkParams for the whole process; getParams returns it directly, so
 * its config must be set before getConfig is called.
 */
package com.MelvaLor.mini.infoflow.data.net.util;

/**
 *  网络参数的单例持有者
 */
public final class NetworkParamsHolder {
    private static final NetworkParams params = new NetworkParams();
    
    private static final NetworkParamsHolder instance = new NetworkParamsHolder();

    public static NetworkParamsHolder getInstance() {
        return instance;
    }

    public static NetworkParams getParams() {
        return params;
    }
}
