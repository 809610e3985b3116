/* Stand-in: the Apollo engine's video preloader. It keeps the preload entries by key (no bytes are
 * fetched), tells the entry's listener it was added, and reports the count to the statistics hook. */
package com.uc.apollo.preload;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PreLoader {
    /** PreloadListener "what" for an entry taken into the preload list. */
    public static final int INFO_ADDED = 1;

    private static final LinkedHashMap<String, String> ENTRIES = new LinkedHashMap<>();
    private static StatisticUploadListener statisticListener;

    private PreLoader() {
    }

    public static synchronized void add(String key, String url, String title, PreloadListener listener) {
        ENTRIES.put(key, url);
        if (listener != null) {
            listener.onInfo(key, INFO_ADDED, 0);
        }
        if (statisticListener != null) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put("preload_count", String.valueOf(ENTRIES.size()));
            statisticListener.onUpload(stats);
        }
    }

    public static synchronized void remove(String key) {
        ENTRIES.remove(key);
    }

    /** The stream url preloaded under key, or null. */
    public static synchronized String getUrl(String key) {
        return ENTRIES.get(key);
    }

    /** The keys being preloaded, oldest first. */
    public static synchronized java.util.List<String> keys() {
        return new java.util.ArrayList<>(ENTRIES.keySet());
    }

    public static synchronized void setStatisticUploadListener(StatisticUploadListener listener) {
        statisticListener = listener;
    }
}
