/*
 * Entry point of the activation SDK: a process-wide singleton that `initialize` creates after
 * storing the context, app key and config in shared holders and starting the stats reporter. The
 * instance wires an `ActivationRecorder` into an `ActivationProcessor` and an activity lifecycle
 * tracker. Later calls hand link parsing, activation requests and listener registration to the
 * processor and its request controller. `getInstance` throws until `initialize` has run. Whether
 * `initSession` or `onReadyToSendActivationRequest` sends the activation request depends on
 * whether the config marks requests as manual.
 */
package com.uc.channelsdk.activation.export;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.core.ActivationProcessor;
import com.uc.channelsdk.activation.core.ActivationSettings;
import com.uc.channelsdk.activation.core.ActivationRecorder;
import com.uc.channelsdk.activation.internal.lifecycle.ActivityTracker;
import com.uc.channelsdk.activation.internal.request.ActivationRequestController;
import com.uc.channelsdk.base.business.ChannelInfoHolder;
import com.ucweb.download.util.Logger;
import com.uc.channelsdk.base.util.PreferenceStore;
import com.uc.common.util.text.StringUtils;
import com.uc.channelsdk.base.export.AbsManager;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;

import java.util.List;

public class Bridge extends AbsManager {
    private static Bridge instance;
    private ActivationProcessor uclinkHandler;
    private ActivationRecorder activationManager;

    /**
     * The context is cast to `Application` to register the lifecycle tracker, so it must be the
     * application context; `initialize` passes `getApplicationContext()`.
     */
    private Bridge(Context context) {
        super(context);
        activationManager = new ActivationRecorder(context);
        uclinkHandler = new ActivationProcessor(context, activationManager);
        ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker(
                activationManager));
    }

    /**
     * A null context or config throws `NullPointerException` before anything is stored. The shared
     * context, app key, config and stats setup are overwritten on every call. The singleton and
     * the active-time bookkeeping happen only on the first call in the process.
     */
    public static void initialize(Context context, ActivationConfig config) {
        if (context == null) {
            throw new NullPointerException("Pathfinder initialize error , Context is null");
        }
        if (config == null) {
            throw new NullPointerException("Pathfinder initialize error , ActivationConfig is null");
        }

        ChannelInfoHolder.getInstance().context = context.getApplicationContext();
        ChannelInfoHolder.getInstance().appKey = config.getAppKey();
        ActivationSettings.getInstance().config = config;
        ChannelGlobalSetting setting = ChannelGlobalSetting.getInstance();
        String serverUrl = setting.getServerUrl();
        // A non-empty server URL in the config overrides the global setting's URL, and only for
        // stats initialisation.
        if (!StringUtils.isEmpty(config.getServerUrl())) {
            serverUrl = config.getServerUrl();
        }

        ActivationSettings.getInstance().statsReporter.init(context, config.isEnableStat(), config.getAppKey(), serverUrl);
        if (instance == null) {
            // Rotates the stored timestamps: the previous current-active time becomes the
            // last-active time, and now becomes current. For example, a stored 1000 with now at
            // 5000 leaves last=1000 and current=5000.
            long lastActiveTime = PreferenceStore.getInstance(context)
                                                 .getLong("uclink_current_active_time");
            PreferenceStore.getInstance(context)
                           .putLong("uclink_current_active_time", System.currentTimeMillis());
            PreferenceStore.getInstance(context)
                           .putLong("uclink_last_active_time", lastActiveTime);
            instance = new Bridge(context.getApplicationContext());
        }
    }

    /**
     * Fails loudly with `NullPointerException` instead of returning null when `initialize` has not
     * created the instance.
     */
    public static Bridge getInstance() {
        if (instance == null) {
            throw new NullPointerException("Bridge instance is not created yet ,Make sure you have initialised Bridge. [Consider Calling initialize(Context ctx) if you still have issue.]");
        }
        return instance;
    }

    /**
     * Returns true only when this call parsed a link out of the intent. A null intent, or one
     * already marked, returns false with no parsing, reporting or activation request. Unless
     * activation requests are manual, the request is triggered here with whether a link was found.
     */
    public boolean initSession(Intent intent) {
        ActivationProcessor processor = uclinkHandler;
        // an intent is only parsed once; the extra marks it as handled
        boolean resolved;
        if (intent == null) {
            resolved = true;
        } else if (intent.getBooleanExtra("flag_uclink_resolved", false)) {
            Logger.warn("ChannelSDK", "intent has be resolved");
            resolved = true;
        } else {
            // The mark is written before parsing, so a second call with the same intent object is
            // skipped even if parsing fails.
            intent.putExtra("flag_uclink_resolved", true);
            resolved = false;
        }
        UCLink link = null;
        if (!resolved) {
            link = processor.parseLink(intent, true);
            boolean hasLink = link != null;
            processor.reportParseResult(hasLink);
            if (!ActivationSettings.getInstance().config.isActivationRequestManual()) {
                processor.requestController.requestActivation(hasLink);
            }
        }
        return link != null;
    }

    /**
     * Unlike `initSession`, this neither marks the intent nor triggers an activation request, and
     * it passes false instead of true to `parseLink`; the parse result is still reported.
     */
    public UCLink parseUCLink(Intent intent) {
        UCLink uriKeyMap = uclinkHandler.parseLink(intent, false);
        uclinkHandler.reportParseResult(uriKeyMap != null);
        return uriKeyMap;
    }

    /**
     * Sends only in manual mode. In automatic mode `initSession` already asks the controller to
     * request activation, so this logs a warning and returns false.
     */
    public boolean onReadyToSendActivationRequest() {
        ActivationProcessor processor = uclinkHandler;
        boolean sent;
        if (ActivationSettings.getInstance().config.isActivationRequestManual()) {
            sent = processor.requestController.sendActivationRequest(processor.recorder);
        } else {
            Logger.warn("ChannelSDK",
                    "can't send activation request manually , sdk config not support");
            sent = false;
        }
        return sent;
    }

    public void setUCLinkParseListener(Bridge$UCLinkParseListener listener) {
        ActivationProcessor processor = uclinkHandler;
        // The controller is pointed at the same callback object, so both the processor and the
        // controller report through the listener set here.
        processor.parseCallback.listener = listener;
        processor.requestController.parseCallback = processor.parseCallback;
    }

    public void setChannelMatchHandler(Bridge$ChannelMatchHandler handler) {
        uclinkHandler.requestController.channelMatchHandler = handler;
    }

    @Override
    public String getPackageInfo(String key) {
        return ActivationSettings.getInstance().getPackageInfo(key);
    }

    @Override
    public void updatePackageInfo(String key, String value) {
        ActivationSettings.getInstance().updatePackageInfo(key, value);
    }

    public void updateServiceInfo(List<ActivationServiceInfo> list) {
        // Stores the given list reference, replacing any earlier one.
        ActivationSettings.getInstance().serviceInfos = list;
    }

    /**
     * Acts only in multi-segment mode and only while the controller is waiting for package info.
     * It then marks the info ready and sends the request; in every other case it does nothing.
     */
    public void hasGatheredEnoughPackageInfo() {
        ActivationProcessor processor = uclinkHandler;
        if (ActivationSettings.getInstance().config.isRequestMultiSegment()) {
            ActivationRequestController controller = processor.requestController;
            if (controller.isWaitingForPackageInfo()) {
                controller.packageInfoReady = true;
                controller.sendRequest();
            }
        }
    }

    public void setPackageVersionObserver(Bridge$PackageVersionObserver observer) {
        ActivationSettings.getInstance().versionObserver = observer;
    }
}
