package com.uc.channelsdk.adhost.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.base.common.StatsLogger;
import com.uc.channelsdk.base.business.stat.StatsConfig;
import com.uc.channelsdk.base.business.stat.StatsReporter;
import com.uc.common.util.text.StringUtils;

import java.util.HashMap;

public final class InstallReceiver extends BroadcastReceiver {
    final InstallMonitor owner;

    public InstallReceiver(InstallMonitor installMonitor) {
        super();
        this.owner = installMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Replayed sticky broadcasts and every action other than package-added are ignored.
        if (isInitialStickyBroadcast() || !intent.getAction()
                                                 .equals("android.intent.action.PACKAGE_ADDED")) {
            return;
        }

        String packageName = null;
        if (intent != null && intent.getData() != null) {
            // The package name is the scheme-specific part of the data URI; for example,
            // "package:com.example.app" gives "com.example.app".
            packageName = intent.getData()
                                .getSchemeSpecificPart();
        }

        InstallMonitor monitor = owner;
        // With no pending ad, for example after the timeout cleared it, the broadcast is ignored.
        if (StringUtils.isEmpty(packageName) || monitor.advertInfo == null) {
            return;
        }
        if (!StringUtils.isEqual(monitor.advertInfo.getTargetPkgName(), packageName)) {
            return;
        }
        StatsReporter statsReporter = AdHostConfigHolder.getInstance()
                                                        .statsReporter;
        String[] params = {"tgt_pkg", packageName};
        StatsConfig statsConfig = statsReporter.config;
        // The install event is sent only when stats are enabled.
        if (statsConfig.enabled) {
            HashMap<String, String> map = new HashMap<>();
            // copies the key/value pair from the array above
            for (int i = 0; i <= 0; i++) {
                map.put(params[0], params[1]);
            }
            statsConfig.send("ad_sdk", "c_il_fh", map);
        }
        // Monitoring stops, and the timeout task is removed, before launching, so one install is
        // handled at most once.
        monitor.unregisterReceiver();
        StatsLogger.removeTask(monitor.timeoutTask);
        // A click is reported with invoke type 0 only when the target actually started; the
        // pending ad is cleared either way.
        if (monitor.launchTarget(monitor.advertInfo)) {
            AdClickReporter.reportClick(monitor.advertInfo, 0);
        }
        monitor.advertInfo = null;
    }
}
