/* Stand-in: the Apollo engine's statistics hook; the stand-in player hands its play figures to the
 * listener set here when a playback stops. */
package com.uc.apollo;

import java.util.HashMap;

public final class Statistic {
    public interface IVideoViewStatistic {
        boolean upload(HashMap<String, String> stats);
    }

    private static IVideoViewStatistic videoStatistic;

    private Statistic() {
    }

    public static void setVideoStatistic(IVideoViewStatistic statistic) {
        videoStatistic = statistic;
    }

    public static boolean upload(HashMap<String, String> stats) {
        IVideoViewStatistic statistic = videoStatistic;
        return statistic != null && statistic.upload(stats);
    }
}
