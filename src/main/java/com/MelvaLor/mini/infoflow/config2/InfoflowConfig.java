/*
 * Abstract configuration that a concrete subclass fills in with endpoint, identity, storage and
 * timing values, the loader type to use, and init and release hooks.
 */
package com.MelvaLor.mini.infoflow.config2;

import android.content.Context;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.network.api.LoaderApi;

/**
 * 新闻的一些参数配置
 */
public abstract class InfoflowConfig {
    private Context context = null;

    /**
     * Static, so it ignores this instance: it reads the config held by the InfoFlowManager
     * singleton and returns that config's transformBytes result.
     */
    public static byte[] encrypt(byte[] data) {
        return InfoFlowManager.getInstance().getConfig().transformBytes(data);
    }

    public abstract String getAppKey();

    public Context getContext() {
        return this.context;
    }

    public abstract Class<? extends LoaderApi> getLoaderClass();

    public abstract int getSendInterval();

    public abstract String getServerUrl();

    public abstract String getStoragePath();

    public abstract String getUserAgent();

    public abstract void init();

    public abstract void release();

    public abstract String resolveUrl(String url);
}
