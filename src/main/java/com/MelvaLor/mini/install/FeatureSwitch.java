package com.MelvaLor.mini.install;

import android.content.pm.PackageManager;

import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.app.AppContextProvider;

/**
 * How this run was installed: the version code of the last run is kept in AppConfig, so the first
 * run after an install or an upgrade can tell.
 */
public final class FeatureSwitch {
    private static final String LAST_VERSION = "install_last_version_code";
    private static final long lastVersion;
    private static final long currentVersion;

    static {
        long version;
        try {
            version = AppContextProvider.getPackageManager().getPackageInfo(AppContextProvider.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // A version that cannot be read counts as 0.
            version = 0L;
        }
        currentVersion = version;
        // -1 means no earlier run was recorded.
        lastVersion = AppConfig.getLong(LAST_VERSION, -1L);
        // Stored right after reading. Only this class load sees the old value, and the next run
        // sees this one.
        AppConfig.putLong(LAST_VERSION, currentVersion);
    }

    public static boolean isFreshInstall() {
        return lastVersion == -1L;
    }

    public static boolean isUpgrade() {
        // A downgrade or a rerun of the same version is neither fresh nor an upgrade.
        return lastVersion != -1L && lastVersion < currentVersion;
    }
}
