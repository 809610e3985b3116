/*
 * Tracks launch and retention statistics in AppConfig and derives a user tag from them. Three
 * statics are read once, when the class loads: the first-launch time, the previous session's start
 * and this session's start. recordLaunch overwrites that previous-session value in storage, but
 * the static keeps the old one. recordLaunch updates the day counters, the launch count, the
 * first-launch time and the usage string. getUserTag caches its result, so it should run after
 * recordLaunch has set the first-launch time. updateProtectedUser keeps a separate day counter and
 * writes a protected flag into the info-flow config.
 */
package com.MelvaLor.mini.infoflow.main;

import com.MelvaLor.mini.install.FeatureSwitch;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.base.system.SystemHelper;
import com.MelvaLor.mini.infoflow.main.business.backup.BackupChecker;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.infoflow.main.config.InfoflowConfigLoader;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;

import java.io.File;
import java.util.Calendar;

public final class UserRetention {
    /**
     * Long.MAX_VALUE means nothing has been stored yet; recordLaunch fills the value on the first
     * run.
     */
    private static long firstLaunchTime = AppConfig.getLong("28DBBB37FCCE1EACD07440D52CAE1E00", Long.MAX_VALUE);
    private static String userTag;
    private static int launchCount;
    /**
     * This is read before recordLaunch stores the current session start under the same key. It
     * therefore holds the previous session's start, or Long.MAX_VALUE if there was none.
     */
    private static long registerTime = AppConfig.getLong("DEDC1165D8A98292A3396BDF11E206E3", Long.MAX_VALUE);
    private static long sessionStartTime = System.currentTimeMillis();

    public static void recordLaunch() {
        long previousDay = AppConfig.getLong("366E33B974A8EC3EC441B10D81483657", Long.MAX_VALUE);
        // Both values are whole days since the epoch, at 86400000 ms per day. With no previous
        // session, registerTime is Long.MAX_VALUE, which gives a day number no real time reaches,
        // so isNewDay is true on the first launch.
        long currentDay = registerTime / 86400000;
        long today = sessionStartTime / 86400000;
        // Stores this session's start for the next launch; the static registerTime keeps the old
        // value for this run.
        AppConfig.putLong("DEDC1165D8A98292A3396BDF11E206E3", sessionStartTime);

        int dailyLaunchCount = AppConfig.getInt("A1FBBAA63DC4BDB06787C61154A01E8F", 0);
        int continuousLaunchDays = AppConfig.getInt("27F7C8D33A968AD8CA9307B77458C611", -1);
        boolean isNewDay = currentDay != today;

        // The count grows by one on each new day, and also when it is still 0, so the first launch
        // stores 1 either way.
        if (isNewDay || dailyLaunchCount == 0) {
            dailyLaunchCount++;
            AppConfig.putInt("A1FBBAA63DC4BDB06787C61154A01E8F", dailyLaunchCount);
        }

        // On the first run registerTime is Long.MAX_VALUE, so today's day is stored instead of a
        // previous day.
        if (isNewDay || previousDay == Long.MAX_VALUE) {
            if (registerTime != Long.MAX_VALUE) {
                AppConfig.putLong("366E33B974A8EC3EC441B10D81483657", currentDay);
            } else {
                AppConfig.putLong("366E33B974A8EC3EC441B10D81483657", today);
            }
        }

        // Reset to 0 on a new day, otherwise incremented. From the default of -1, the first
        // same-day launch stores 0.
        AppConfig.putInt("27F7C8D33A968AD8CA9307B77458C611", isNewDay ? 0 : continuousLaunchDays + 1);

        if (firstLaunchTime == Long.MAX_VALUE) {
            // If the flag file exists, its modification time is taken as the first launch, so an
            // earlier first launch keeps its older date.
            String filePath = AppContextProvider.getContext().getApplicationInfo().dataDir + "/UCNewsApp/StartedFlagFile";
            File file = new File(filePath);
            if (file.exists()) {
                AppConfig.putLong("28DBBB37FCCE1EACD07440D52CAE1E00", file.lastModified());
            } else {
                AppConfig.putLong("28DBBB37FCCE1EACD07440D52CAE1E00", sessionStartTime);
            }
            firstLaunchTime = AppConfig.readLong("28DBBB37FCCE1EACD07440D52CAE1E00");
        }

        int launchCount = AppConfig.getInt("98F7EFE378381FF3919610FD38F8C7E6", 0);
        // Stops at Integer.MAX_VALUE instead of wrapping to a negative value.
        if (launchCount != Integer.MAX_VALUE) {
            launchCount++;
        }
        AppConfig.putInt("98F7EFE378381FF3919610FD38F8C7E6", launchCount);
        UserRetention.launchCount = launchCount;

        updateUsageHistory();
    }

    public static String getUserTag() {
        // The tag is computed once per process and then cached in userTag.
        if (StringUtils.isEmpty(userTag)) {
            // Counts whole days since the first launch. For example, a first launch 10 days before
            // this session gives 10, which maps to "a_14".
            int currentHistoryDiff = (int) ((sessionStartTime - firstLaunchTime) / 86400000);

            if (currentHistoryDiff == 0) {
                // Users whose first launch falls on this day are split by whether BackupChecker
                // reports a backup.
                if (BackupChecker.exists()) {
                    userTag = "rn_0";
                } else {
                    userTag = "n_0";
                }
            } else if (currentHistoryDiff > 0 && currentHistoryDiff <= 7) {
                userTag = "a_7";
            } else if (currentHistoryDiff > 7 && currentHistoryDiff <= 14) {
                userTag = "a_14";
            } else if (currentHistoryDiff > 14 && currentHistoryDiff <= 30) {
                userTag = "a_30";
            } else {
                // Used when the first launch was more than 30 days ago or the difference is
                // negative. Days since the previous session then decide the tag; for example, 20
                // days gives "r_30".
                int recentDiff = (int) ((sessionStartTime - registerTime) / 86400000);
                if (recentDiff >= 0 && recentDiff <= 7) {
                    userTag = "r_7";
                } else if (recentDiff > 7 && recentDiff <= 14) {
                    userTag = "r_14";
                } else if (recentDiff > 14 && recentDiff <= 30) {
                    userTag = "r_30";
                } else {
                    userTag = "other";
                }
            }
            new StringBuilder("USER_TAG:").append(userTag);
        }

        // Returns the tag passed through SystemHelper.encode, or an empty string if no tag was
        // set.
        return StringUtils.isEmpty(userTag) ? "" : SystemHelper.encode(userTag);
    }

    private static void updateUsageHistory() {
        // A fresh install or an upgrade resets the usage string to zeros and restarts the window
        // timestamp stored under the second key.
        if (FeatureSwitch.isFreshInstall() || FeatureSwitch.isUpgrade()) {
            AppConfig.putString("DAE87864DD9561F8A1FC086139346446", "000000000000000000000000000000");
            AppConfig.putLong("3BD50A254E2DD1B6FE4236746DAC93AE", System.currentTimeMillis());
        } else {
            long someDay = AppConfig.getLong("3BD50A254E2DD1B6FE4236746DAC93AE", System.currentTimeMillis()) / 86400000;

            long currentDay = System.currentTimeMillis() / 86400000;
            // Within 30 days of that reset, only the last-use time is stamped and the string is
            // left unchanged.
            if (currentDay - someDay <= 30) {
                AppConfig.putLong("E5CC151A460874FF9F0BB023B3E3D602", System.currentTimeMillis());
                return;
            }

            // Division binds first, so this is the whole number of days between now and the last
            // stamped use. A gap of 0 changes nothing, not even the stamp.
            int lastDay = (int) (currentDay - AppConfig.getLong("E5CC151A460874FF9F0BB023B3E3D602", System.currentTimeMillis()) / 86400000);
            if (lastDay > 0) {
                if (lastDay > 30) {
                    AppConfig.putString("DAE87864DD9561F8A1FC086139346446", "000000000000000000000000000000");
                } else {
                    // shift the daily usage string by the elapsed days and mark today with "1"
                    String historyStr = AppConfig.getString("DAE87864DD9561F8A1FC086139346446");
                    // Drops the oldest lastDay characters, then appends lastDay-1 zeros and a "1",
                    // so the length stays the same. For example, a gap of 3 removes 3 characters
                    // and appends "001": two idle days followed by today.
                    historyStr = historyStr.substring(lastDay, historyStr.length());
                    for (int i = 0; i < lastDay - 1; i++) {
                        historyStr = historyStr + "0";
                    }
                    AppConfig.putString("DAE87864DD9561F8A1FC086139346446", historyStr + "1");
                }
                AppConfig.putLong("E5CC151A460874FF9F0BB023B3E3D602", System.currentTimeMillis());
            }
        }
    }

    public static void updateProtectedUser() {
        // z becomes the protected flag that is written to the config at the end.
        boolean z = false;
        if (FeatureSwitch.isUpgrade()) {
            int configInt = ConfigReader.getInt("protected_user_in_days");
            // On an upgrade, a counter at or below the threshold is raised to threshold + 1, so
            // the user stops counting as protected. For example, a threshold of 3 stores 4.
            if (AppConfig.getInt("8068D2EEEEB005BF6C5687366A0D3208", 0) <= configInt) {
                configInt++;
                AppConfig.putInt("8068D2EEEEB005BF6C5687366A0D3208", configInt);
            }
        }

        // Calendar field 6 is DAY_OF_YEAR. The counter grows at most once per day, and days are
        // compared by day of year only.
        int i = Calendar.getInstance().get(6);
        if (AppConfig.getInt("DA21A13CEC9B8D3FFA8FC30AFC6E5781", 0) != i) {
            AppConfig.putInt("DA21A13CEC9B8D3FFA8FC30AFC6E5781", i);
            AppConfig.putInt("8068D2EEEEB005BF6C5687366A0D3208", AppConfig.getInt("8068D2EEEEB005BF6C5687366A0D3208", 0) + 1);
        }

        InfoflowConfigLoader loader = ConfigHolder.getConfig();

        // The user is protected while the counter is at most the configured days. With a threshold
        // of 3, a fresh install counts 1, 2 and 3 on its first three days, so it is protected
        // until the fourth.
        if (AppConfig.getInt("8068D2EEEEB005BF6C5687366A0D3208", 0) <= ConfigReader.getInt("protected_user_in_days")) {
            z = true;
        }

        loader.ensureConfig();
        loader.infoflowConfig.protectedUser = z;
    }
}
