package com.MelvaLor.mini.infoflow.main.business.media.request.history;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history, newest first: a video played again moves to the front; at most MAX_SIZE kept.
 */
public final class HistoryStore {
    public static final int MAX_SIZE = 100;
    public final List<HistoryRecord> records = new ArrayList<>();

    public final synchronized void add(HistoryRecord record) {
        // Walks backwards so remove(i) never shifts a record still to be checked; null pageUrls
        // never match.
        for (int i = records.size() - 1; i >= 0; i--) {
            String pageUrl = records.get(i).pageUrl;
            if (pageUrl != null && pageUrl.equals(record.pageUrl)) {
                records.remove(i);
            }
        }
        records.add(0, record);
        // Drops from the tail, the oldest, until MAX_SIZE remain.
        while (records.size() > MAX_SIZE) {
            records.remove(records.size() - 1);
        }
    }
}
