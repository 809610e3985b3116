/*
 * Stand-in: the vendor net core's traffic metrics. A category's byte counters live in ValueStore
 * under getMetricsKey(category, type) (nothing here counts bytes); the collector clears a category
 * once it is reported.
 */
package com.uc.base.net.metrics;

import com.ucweb.data.store.ValueStore;

public final class NetMetrics {
    public static final Collector collector = new Collector();

    public NetMetrics(Object config) {
    }

    public static String getMetricsKey(String category, String type) {
        return category + "." + type;
    }

    public static final class Collector {
        public void clear(String category) {
            ValueStore.removeAll(category + ".");
        }
    }
}
