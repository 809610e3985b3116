/*
 * Stand-in: the body of one WA statistics event (every body spelling: WaEvent, WaEventBuilder,
 * WaBody, WaStatBody, StatEvent points here). It keeps its fields in order.
 */
package com.uc.base.wa;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WaBodyBuilder {
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** True for aggregated counts, false for events sent on their own. */
    public boolean aggregate;

    public WaBodyBuilder put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public WaBodyBuilder set(String key, String value) {
        return put(key, value);
    }

    public WaBodyBuilder build() {
        return this;
    }

    public WaBodyBuilder finish() {
        return this;
    }

    public WaBodyBuilder markAggregate() {
        aggregate = true;
        return this;
    }

    public WaBodyBuilder markImmediate() {
        aggregate = false;
        return this;
    }
}
