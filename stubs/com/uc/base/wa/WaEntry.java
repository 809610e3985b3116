/*
 * Stand-in: the WA statistics service (every entry spelling: WaStat, WaStats, StatUploader points
 * here). Nothing is uploaded; each event is kept in `records` with its category, for the
 * program's own readers and the tests.
 */
package com.uc.base.wa;

import com.uc.base.wa.config.WaCategoryConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WaEntry {
    /** One record per event: "category" and the body's fields, in order. */
    public static final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final Map<String, WaCategoryConfig> categories = new HashMap<>();

    public static void registerCategory(String category, WaCategoryConfig config) {
        categories.put(category, config);
    }

    public static void stat(String category, WaBodyBuilder body, String... extra) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("category", category);
        record.putAll(body.fields);
        records.add(record);
    }

    public static void statEv(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void statEvent(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void writeStat(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void submit(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void commit(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void report(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }

    public static void upload(String category, WaBodyBuilder body, String... extra) {
        stat(category, body, extra);
    }
}
