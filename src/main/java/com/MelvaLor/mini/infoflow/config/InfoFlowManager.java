/*
 * Exposes InfoflowConfig settings through one shared instance, answering each getter either from
 * the public config field or from the ConfigStore held in config.environment. getInstance returns
 * the instance that ManagerHolder builds. Callers must fill config, including its environment,
 * before using the getters. Until then, the store-backed calls fail with a RuntimeException.
 */
package com.MelvaLor.mini.infoflow.config;

import android.content.Context;

import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.network.api.LoaderApi;
import com.MelvaLor.mini.infoflow.network.impl.HttpLoader;

public class InfoFlowManager extends InfoflowConfig {
    private static final String TAG = InfoFlowManager.class.getName();

    /**
     * Read directly by getContext, getAppKey, getSendInterval and getServerUrl, so it has to be
     * set before any of them is called.
     */
    public InfoflowConfigData config;

    InfoFlowManager(byte unused) {
        this();
    }

    private InfoFlowManager() {
    }

    public static InfoFlowManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    @Override
    public final Context getContext() {
        return config.context;
    }

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Common check for the store-backed getters: a null environment raises a RuntimeException
     * naming setInfoFlowModelConfiguration.
     */
    public final ConfigStore getConfig() {
        ConfigStore store = config.environment;
        if (store == null) {
            throw new RuntimeException("Please call setInfoFlowModelConfiguration method first.");
        }
        return store;
    }

    @Override
    public final String getAppKey() {
        return config.ucParamStr;
    }

    @Override
    public final int getSendInterval() {
        return config.requestCtrlTime;
    }

    @Override
    public final String getServerUrl() {
        return config.appId;
    }

    @Override
    public final String getUserAgent() {
        return getConfig().getChannelId();
    }

    @Override
    public final String getStoragePath() {
        return getConfig().getSessionId();
    }

    @Override
    public final Class<? extends LoaderApi> getLoaderClass() {
        return HttpLoader.class;
    }

    @Override
    public final void init() {
        getConfig().commit();
    }

    @Override
    public final String resolveUrl(String key) {
        return getConfig().getCachedValue(key);
    }

    /**
     * Does nothing beyond the getConfig check, which throws if no store is set.
     */
    @Override
    public final void release() {
        getConfig();
    }
}
