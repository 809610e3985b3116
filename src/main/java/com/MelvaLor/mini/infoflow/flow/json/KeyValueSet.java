package com.MelvaLor.mini.infoflow.flow.json;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A named set of key/value parameters.
 *
 * - Holds a name and an integer kind.
 * - Stores optional numeric range values (rangeStart, rangeEnd, step).
 * - Stores string parameters in a map that can be written to and parsed from
 *   a "key:value|key2:value2|" string.
 * - Numeric fields default to Integer.MIN_VALUE, meaning "unset".
 */
public final class KeyValueSet {
    // Internal map of key/value parameters.
    private Map<String, String> params;

    // identifying name for this parameter set (may be null)
    public String name;

    // classification of the parameter set (kind)
    public int kind = Integer.MIN_VALUE;

    // optional range values ; defaults to Integer.MIN_VALUE
    public int rangeStart = Integer.MIN_VALUE;
    public int rangeEnd = Integer.MIN_VALUE;
    public int step = Integer.MIN_VALUE;

    /**
     * Private constructor to force use of the static factory of(...).
     *
     * @param name name / identifier (may be null)
     * @param kind numeric kind classification
     */
    private KeyValueSet(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    /**
     * Static factory.
     *
     * @param name name / identifier for the entry
     * @param kind numeric classification
     * @return a new KeyValueSet instance
     */
    public static KeyValueSet of(String name, int kind) {
        return new KeyValueSet(name, kind);
    }

    /**
     * Set the optional numeric range and step for this instance.
     *
     * @param start range start
     * @param end   range end
     * @param step  step / increment
     * @return this instance (fluent)
     */
    public final KeyValueSet setRange(int start, int end, int step) {
        this.rangeStart = start;
        this.rangeEnd = end;
        this.step = step;
        return this;
    }

    /**
     * Serialize the params map to a compact query-like string using the pattern
     * "key:value|key2:value2|". Returns null if params is null or empty.
     *
     * @return query string or null when there are no params
     */
    public final String toQueryString() {
        // With nothing stored the result is null, not an empty string.
        if (this.params == null || this.params.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is not fixed, so pair order in the output may vary; keys or
        // values holding ':' or '|' do not parse back.
        for (String key : this.params.keySet()) {
            sb.append(key);
            sb.append(":");
            // Every pair is followed by '|', so output ends with a separator, e.g. "a:1|b:2|".
            sb.append(this.params.get(key));
            sb.append("|");
        }

        return sb.toString();
    }

    /**
     * Parse a query-like string (pattern key:value|key2:value2) into the internal
     * params map. If the string is empty nothing is done. Existing params are
     * not cleared, only new mappings are added/overwritten.
     *
     * @param source string to parse
     * @return this instance (fluent)
     */
    public final KeyValueSet parseQueryString(String source) {
        if (TextUtils.isEmpty(source)) {
            return this;
        }

        // split into pairs by '|', then each pair by ':'
        String[] pairs = source.split("\\|");
        if (pairs == null || pairs.length <= 0) {
            return this;
        }

        for (String pair : pairs) {
            String[] kv = pair.split("\\:");
            // Pairs with no ':' or more than one, such as "a:b:c", are dropped; a pair like ":v"
            // keeps the empty key.
            if (kv != null && kv.length == 2) {
                if (this.params == null) {
                    // The map is created only when a valid pair appears, so an input without any
                    // leaves params null.
                    this.params = new HashMap<String, String>();
                }
                this.params.put(kv[0], kv[1]);
            }
        }

        return this;
    }
}
