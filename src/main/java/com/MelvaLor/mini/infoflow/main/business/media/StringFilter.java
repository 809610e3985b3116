/*
 * Set of string keys that answers membership queries. Null or empty strings are never reported as
 * contained, whatever the set holds.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class StringFilter {
    Set<String> keys = new HashSet<>();

    StringFilter(byte b) {
        this();
    }

    private StringFilter() {
    }

    public final boolean containsKey(String str) {
        return !TextUtils.isEmpty(str) && this.keys.contains(str);
    }
}
