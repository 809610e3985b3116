/*
 * Decides, per version string, whether the auto update dialog may be shown, and records each
 * allowed prompt in preferences. Its state is the last version seen, when that version was first
 * seen, how many intervals have been used, and prompts within the current interval, plus a running
 * total. Limits come from A/B config: the number of intervals (default 3), the interval length in
 * seconds (default 259200) and prompts per interval (default 1).
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.app.DebugConfig;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.uc.common.util.text.StringUtils;

import hugo.weaving.DebugLog;

/**
 * Limits how often the auto update dialog is shown for a version, per interval and in total intervals.
 */
@DebugLog
public class UpdateDialogLimiter {
    private static final String TAG = UpdateDialogLimiter.class.getSimpleName();

    /**
     * A null or empty version returns false without touching preferences.
     */
    public static boolean shouldShow(String str) {
        boolean show = false;
        boolean allowed = true;
        if (StringUtils.isNotEmpty(str)) {
            long currentTimeMillis = System.currentTimeMillis();
            DebugConfig.isDebug();
            // Running total of allowed prompts for the current version; it is reset on a version
            // change and read by UpdateStats as its "count" field.
            int promptCount = PreferenceStore.getInstance().get("9BEFF87AF74D77E17E1AABB3498BB062", 0);
            String lastVersion = PreferenceStore.getInstance().get("CC8F115B0F3BD7B604669B0951277178", null);
            // A first-seen or different version resets the state: one interval used, start time
            // now, one prompt, and a total of 1.
            if (!StringUtils.isEmpty(lastVersion) && !StringUtils.isEmpty(str) && str.equalsIgnoreCase(lastVersion)) {
                // Once all intervals are used, only the per-interval prompt limit is checked and
                // the prompt count is no longer reset. With the default of 1 per interval this
                // stays false, so prompting stops after the last interval.
                if (getShownCount() >= getIntervalLimit() && getPromptCount() < getLimitPerInterval()) {
                    if (DebugConfig.isDebug()) {
                        new StringBuilder("已经在最后一个时间间隔(")
                                .append(getIntervalLimit())
                                .append(")及以后，只要确认弹窗有没有超过限制");
                    }
                    setPromptCount(getPromptCount() + 1);
                    show = true;
                } else if (getShownCount() < getIntervalLimit()) {
                    if (DebugConfig.isDebug()) {
                        new StringBuilder("中间的时间间隔(").append(getIntervalLimit()).append("-1)");
                    }
                    // Elapsed time is measured from when this version was first seen, not from the
                    // last prompt.
                    long l = currentTimeMillis - PreferenceStore.getInstance().get("44428B69F6CA6967379B55D223CD751B", 0L);
                    // Example with defaults: first seen on day 0 (count 1); on day 4, 4 > 3, so n
                    // = 1 and the count becomes 2. On day 7, 7 > 6, so n = 2, capped at 3 - 2 = 1,
                    // and the count becomes 3.
                    if (getIntervalMillis() * getShownCount() < l) {
                        DebugConfig.isDebug();
                        int n = (int) (l / getIntervalMillis());
                        // n is capped so the count never passes the interval limit, and raised to
                        // at least 1.
                        if (n > getIntervalLimit() - getShownCount()) {
                            n = getIntervalLimit() - getShownCount();
                        } else if (n <= 0) {
                            n = 1;
                        }
                        setShownCount(n + getShownCount());
                        setPromptCount(1);
                        show = true;
                    } else {
                        // Still inside the current interval, a prompt is allowed only while the
                        // prompt count is under the per-interval limit.
                        if (getPromptCount() < getLimitPerInterval()) {
                            DebugConfig.isDebug();
                            setPromptCount(getPromptCount() + 1);
                        } else {
                            allowed = false;
                        }
                        show = allowed;
                    }
                }
            } else {
                DebugConfig.isDebug();
                setShownCount(1);
                PreferenceStore.getInstance().put("44428B69F6CA6967379B55D223CD751B", currentTimeMillis);
                setPromptCount(1);
                PreferenceStore.getInstance().put("CC8F115B0F3BD7B604669B0951277178", str);
                show = true;
                promptCount = 0;
            }
            if (show) {
                promptCount++;
                PreferenceStore.getInstance().put("9BEFF87AF74D77E17E1AABB3498BB062", promptCount);
            }
        }
        return show;
    }

    private static int getIntervalLimit() {
        return AbTestConfig.getInstance().getInt("up_dlg_interval_limit", 3);
    }

    private static int getIntervalMillis() {
        // Seconds from config times 1000, computed in int; the default gives 259,200,000 ms.
        return AbTestConfig.getInstance().getInt("up_dlg_interval", 259200) * 1000;
    }

    private static int getLimitPerInterval() {
        return AbTestConfig.getInstance().getInt("up_dlg_limit_one_interval", 1);
    }

    private static void setShownCount(int n) {
        PreferenceStore.getInstance().put("05A48BB2E1980F91728B78FD01DA54AA", n);
    }

    private static int getShownCount() {
        return PreferenceStore.getInstance().get("05A48BB2E1980F91728B78FD01DA54AA", 0);
    }

    private static void setPromptCount(int n) {
        PreferenceStore.getInstance().put("D73C1EB51B86AF1F87699B4AB5543C93", n);
    }

    private static int getPromptCount() {
        return PreferenceStore.getInstance().get("D73C1EB51B86AF1F87699B4AB5543C93", 0);
    }
}
