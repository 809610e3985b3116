/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 * Named values and counters of one request.
 */
package com.uc.base.net.metrics;

import java.util.concurrent.ConcurrentHashMap;

public final class MetricsRecorder {
    public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    public void putValue(String type, String value) {
        values.put(type, value);
    }

    public void addCount(String type, long count) {
        values.merge(type, String.valueOf(count), (a, b) -> String.valueOf(Long.parseLong(a) + Long.parseLong(b)));
    }
}
