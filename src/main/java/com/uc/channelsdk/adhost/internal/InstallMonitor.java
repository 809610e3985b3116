/*
 * Tracks one pending ad install and opens the target app or its market page. It owns an
 * `InstallReceiver` that calls back into it on package-added broadcasts. A timeout task drops the
 * pending `advertInfo` and unregisters the receiver, and the `receiverRegistered` flag stops
 * double unregistration. `launchTarget` tries the ad's link, then its older link, then optionally
 * the launcher page; `launchMarket` opens the market link.
 */
package com.uc.channelsdk.adhost.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.adhost.export.Pathfinder$InstallProcessor;
import com.uc.channelsdk.base.business.RequestSender;
import com.ucweb.download.util.Logger;
import com.uc.common.util.text.StringUtils;
import com.uc.channelsdk.base.exception.ExceptionHandler;

import java.util.List;

public final class InstallMonitor {
    public final InstallReceiver receiver;
    public final RequestSender requestSender;
    /**
     * Clearing `advertInfo` makes a late install broadcast fall through the receiver's null check.
     */
    public Runnable timeoutTask = new Runnable() {
        public final void run() {
            Logger.debug("ChannelSDK", "installation monitor time out");
            InstallMonitor.this.advertInfo = null;
            InstallMonitor.this.unregisterReceiver();
        }
    };
    public Pathfinder$InstallProcessor installProcessor;
    public Context context;
    public AdvertInfo advertInfo;
    /**
     * `unregisterReceiver` acts only while this is true and then resets it, so repeated calls
     * after the first do nothing.
     */
    public boolean receiverRegistered = false;

    public InstallMonitor(Context context) {
        this.context = context;
        this.receiver = new InstallReceiver(this);
        this.requestSender = new RequestSender(RequestSender.DEFAULT);
    }

    /**
     * Tries three targets in order and stops at the first that starts. Each link is launched only
     * if `queryIntentActivities` finds a matching activity in the target package, so a missing
     * package or an empty link falls through. Returns false when nothing starts or anything
     * throws; a null `advertInfo` throws inside the try and yields false.
     */
    public final boolean launchTarget(AdvertInfo advertInfo) {
        boolean flag = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (!StringUtils.isEmpty(advertInfo.UCLink)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(advertInfo.UCLink));
                // Restricting to the target package keeps another app that handles the same URI
                // from being chosen.
                intent.setPackage(advertInfo.getTargetPkgName());
                intent.setFlags(268435456);

                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 65536);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    Logger.debug("ChannelSDK", "start target application by DeepLink");
                    context.startActivity(intent);
                    return true;
                }
            }

            if (!StringUtils.isEmpty(advertInfo.oldLink)) {
                Intent intent = new Intent();
                // This attempt sets the VIEW action explicitly; the first attempt leaves the
                // action unset.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(advertInfo.oldLink));
                intent.setPackage(advertInfo.getTargetPkgName());
                intent.setFlags(268435456);

                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 65536);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    Logger.debug("ChannelSDK", "start target application by host own link");
                    context.startActivity(intent);
                    return true;
                }
            }

            // The launcher page is a fallback only when the ad asks for it; a null launch intent
            // means the package has no launcher entry, and the method returns false.
            if (advertInfo.isAtLeastStartLaunchPage) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(advertInfo.getTargetPkgName());
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                    Logger.debug("ChannelSDK", "start target application launcher page");
                    return true;
                }
            }

            flag = false;
        } catch (Exception e) {
            Logger.error("TAG", "start activity error ", e);
            ExceptionHandler.processFatalException(e);
            flag = false;
        }
        return flag;
    }

    /**
     * An empty market link returns false without building an intent. A link that no activity
     * resolves also returns false, as does any exception, which is logged.
     */
    public final boolean launchMarket(AdvertInfo advertInfo) {
        boolean marketLaunched = false;
        if (!StringUtils.isEmpty(advertInfo.marketLink)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(advertInfo.marketLink));
                intent.setFlags(268435456);

                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 65536);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    context.startActivity(intent);
                    marketLaunched = true;
                }
            } catch (Exception e) {
                Logger.error("TAG", "start activity error ", e);
                ExceptionHandler.processFatalException(e);
            }
        }
        return marketLaunched;
    }

    final void unregisterReceiver() {
        if (this.receiverRegistered) {
            context.unregisterReceiver(receiver);
            this.receiverRegistered = false;
        }
    }
}
