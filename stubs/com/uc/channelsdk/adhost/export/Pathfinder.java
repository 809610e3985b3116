/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * explore() posts the ad click to the server and opens the target app; when it is not installed,
 * the install monitor watches for its PACKAGE_ADDED (for up to 30 minutes) and the market link or
 * the host's install processor is tried.
 */
package com.uc.channelsdk.adhost.export;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.uc.channelsdk.adhost.internal.AdClickHandler;
import com.uc.channelsdk.adhost.internal.AdClickReporter;
import com.uc.channelsdk.adhost.internal.AdHostConfigHolder;
import com.uc.channelsdk.adhost.internal.InstallMonitor;
import com.uc.channelsdk.base.business.ChannelInfoHolder;
import com.uc.channelsdk.base.common.StatsLogger;
import com.uc.channelsdk.base.export.SDKConfig;
import com.uc.channelsdk.base.util.UrlBuilder;

public final class Pathfinder {
    static final long INSTALL_TIMEOUT = 30 * 60 * 1000L;
    private static Pathfinder instance;
    private final Context context;
    public final InstallMonitor monitor;

    private Pathfinder(Context context) {
        this.context = context;
        this.monitor = new InstallMonitor(context);
    }

    public static void initialize(Context context, SDKConfig config) {
        ChannelInfoHolder.getInstance().context = context.getApplicationContext();
        ChannelInfoHolder.getInstance().appKey = config.getAppKey();
        AdHostConfigHolder.getInstance().config = config;
        AdHostConfigHolder.getInstance().statsReporter.init(context, config.isEnableStat(), config.getAppKey(), UrlBuilder.getServerUrl(config));
        if (instance == null) {
            instance = new Pathfinder(context.getApplicationContext());
        }
    }

    public static Pathfinder getInstance() {
        if (instance == null) {
            throw new NullPointerException("Pathfinder is not initialized");
        }
        return instance;
    }

    public void setInstallProcessor(Pathfinder$InstallProcessor processor) {
        monitor.installProcessor = processor;
    }

    public boolean explore(AdvertInfo advertInfo, int invokeType) {
        AdClickHandler click = new AdClickHandler(context);
        click.advertInfo = advertInfo;
        click.invokeType = invokeType;
        monitor.requestSender.send(click);
        if (monitor.launchTarget(advertInfo)) {
            AdClickReporter.reportClick(advertInfo, invokeType);
            return true;
        }
        StatsLogger.removeTask(monitor.timeoutTask);
        monitor.advertInfo = advertInfo;
        if (!monitor.receiverRegistered) {
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(monitor.receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(monitor.receiver, filter);
            }
            monitor.receiverRegistered = true;
        }
        StatsLogger.postTask(monitor.timeoutTask, INSTALL_TIMEOUT);
        if (monitor.installProcessor != null) {
            return monitor.installProcessor.install(advertInfo);
        }
        return monitor.launchMarket(advertInfo);
    }
}
