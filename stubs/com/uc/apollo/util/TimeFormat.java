/* Stand-in: the Apollo engine's small utilities (time text, screen metrics). */
package com.uc.apollo.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class TimeFormat {
    private TimeFormat() {
    }

    /** "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String format(int millis) {
        return format(millis, false);
    }

    /** As format(int); withHours always writes the hours. */
    public static String format(int millis, boolean withHours) {
        int seconds = Math.max(0, millis / 1000);
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (withHours || h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds of "hh:mm:ss", "mm:ss" or "ss" (fractions dropped); 0 when it can't be read. */
    public static int parseSeconds(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        int total = 0;
        try {
            for (String part : text.trim().split(":")) {
                int dot = part.indexOf('.');
                total = total * 60 + Integer.parseInt(dot < 0 ? part : part.substring(0, dot));
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }
}
