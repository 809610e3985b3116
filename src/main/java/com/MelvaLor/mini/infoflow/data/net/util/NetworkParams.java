package com.MelvaLor.mini.infoflow.data.net.util;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.network.api.LoaderFactory;

/**
 * 网络参数
 */
public final class NetworkParams {

    public LoaderFactory loaderFactory;
    public InfoflowConfig config;

    NetworkParams() {}

    /**
     * Throws a RuntimeException while config is still null, so config must be assigned before any
     * caller reads it.
     */
    public final InfoflowConfig getConfig() {
        InfoflowConfig current = this.config;
        if (current == null) {
            throw new RuntimeException("You have not initialized infoflow network parameters!");
        }
        return current;
    }

    public final InfoflowConfig getProvider() {
        return getConfig();
    }

    /** The value of the uc_param_str parameter of the feed requests. */
    public final String getUcParamStr() {
        return getConfig().getAppKey();
    }

    /** The value of the app parameter of the feed requests. */
    public final String getApp() {
        return getConfig().getServerUrl();
    }

    public final void prepare() {
        getConfig().init();
    }
}
