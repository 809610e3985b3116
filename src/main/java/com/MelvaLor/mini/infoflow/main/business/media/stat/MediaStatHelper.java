/*
 * Collects video playback timings in static fields and sends them as statistics events.
 * markLoadStart sets the clock that reportTrueT1, reportVpsTime and computeLoadDuration measure
 * against. computeLoadDuration stores its result so reportVideoStats can add it to the a_playt3
 * value. markRetry counts retries and restarts the play clock used by reportBf2, and reset clears
 * the retry count and the load start.
 */
package com.MelvaLor.mini.infoflow.main.business.media.stat;

import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;
import com.MelvaLor.mini.infoflow.main.business.media.source.ApolloHelper;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.ucweb.util.text.NumberParser;

import java.util.HashMap;
import java.util.Map;

public final class MediaStatHelper {
    private static long loadDuration = 0;
    private static long loadStartTime = 0;
    private static long playStartTime = 0;
    private static int retryCount = 0;
    private static String trueT1Key = "true_t1";
    private static String trueT3Key = "true_t3";
    private static String versionKey = "a_version";
    private static String bf2TimeKey = "bf2_time";
    private static String vpsTimeKey = "vps_time";

    public static void markLoadStart() {
        loadStartTime = System.currentTimeMillis();
        loadDuration = 0L;
    }

    /**
     * Sends the milliseconds since markLoadStart as true_t1, tagged with the Apollo kernel
     * version.
     */
    public static void reportTrueT1() {
        WaEntry.stat("infoflowdev", new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, ApolloHelper.getApolloVersion(PlayerKernel.APOLLO)).put(trueT1Key, String.valueOf(System.currentTimeMillis() - loadStartTime)).build(), new String[0]);
        new StringBuilder("MediaStatHelper: true_t1: ").append(String.valueOf(System.currentTimeMillis() - loadStartTime));
    }

    /**
     * Each retry increments the count and moves the play clock to now, so bf2_time measures from
     * the latest retry.
     */
    public static void markRetry() {
        retryCount++;
        playStartTime = System.currentTimeMillis();
    }

    /**
     * Fires only after at least three markRetry calls with a started clock; with two retries, for
     * example, it sends nothing and returns false.
     */
    public static boolean reportBf2() {
        if (retryCount > 2 && playStartTime > 0) {
            WaEntry.stat("infoflowdev", new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(bf2TimeKey, String.valueOf(System.currentTimeMillis() - playStartTime)).put(versionKey, ApolloHelper.getApolloVersion(PlayerKernel.APOLLO)).build(), new String[0]);
            new StringBuilder("MediaStatHelper: bf2_time: ").append(String.valueOf(System.currentTimeMillis() - playStartTime));
            return true;
        }
        return false;
    }

    public static void capRetryCount(int i) {
        if (retryCount > i) {
            retryCount = i;
        }
    }

    /**
     * capRetryCount(0) drops any positive retry count to zero; playStartTime and loadDuration are
     * left unchanged.
     */
    public static void reset() {
        capRetryCount(0);
        loadStartTime = 0L;
    }

    /**
     * A null map sends nothing and returns false. Example: markLoadStart at 1000 ms and
     * computeLoadDuration at 1300 ms give loadDuration 300, so an a_playt3 of "500" also sends
     * true_t3 = 800. Unparseable or non-positive values skip that extra event.
     */
    public static boolean reportVideoStats(HashMap<String, String> hashMap) {
        if (hashMap == null) {
            return false;
        }
        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "ct_video_core");
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
            if (entry.getKey().equals("a_playnewt1")) {
                new StringBuilder("MediaStatHelper: a_playnewt1: ").append(entry.getValue());
            } else if (entry.getKey().equals("a_playt3")) {
                long playT3 = NumberParser.parseLong(entry.getValue(), 0L);
                if (playT3 > 0) {
                    WaEntry.stat("infoflowdev", new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, ApolloHelper.getApolloVersion(PlayerKernel.APOLLO)).put(trueT3Key, String.valueOf(playT3 + loadDuration)).build(), new String[0]);
                }
            }
        }
        WaEntry.stat("infoflowdev", body, new String[0]);
        return true;
    }

    public static void reportVpsTime() {
        WaEntry.stat("infoflowdev", new WaBodyBuilder().put("ev_ct", "pfmance").put("ev_ac", "video_play").put(versionKey, ApolloHelper.getApolloVersion(PlayerKernel.APOLLO)).put(vpsTimeKey, String.valueOf(System.currentTimeMillis() - loadStartTime)).build(), new String[0]);
    }

    public static void computeLoadDuration() {
        loadDuration = System.currentTimeMillis() - loadStartTime;
    }
}
