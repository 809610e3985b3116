package com.MelvaLor.mini.infoflow.config;

import android.content.Context;

/**
 * Settings of the info-flow module: filled at start-up by the main InfoFlowManager and by
 * InfoflowConfigLoader from the A/B and app settings, read by the request and card code.
 */
public final class InfoflowConfigData {
    /**
     * Plain public fields with no defaults set here: unset strings and arrays read null, numbers
     * 0, flags false.
     */
    public ConfigStore environment;
    public Context context;
    public Context appContext;
    public String appId;
    public String channelId;
    public String ucParamStr;
    public int requestCtrlTime;
    public boolean threeImageSaveTraffic;
    public boolean useAlternateCard;
    public String noOp;
    public String spGz;
    public boolean lottery;
    public String operation;
    public boolean protectedUser;
    public boolean signEnabled;
    public String rds;
    public String[] acidSources;
    public String storagePath;
}
