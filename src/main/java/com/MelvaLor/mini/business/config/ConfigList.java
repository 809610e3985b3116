package com.MelvaLor.mini.business.config;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A CMS config list: UTF-8 JSON, an array whose string entries become the items.
 */
public final class ConfigList {
    public final List<ConfigItem> items = new ArrayList<>();

    /**
     * Returns false, keeping no items, when the bytes are not such an array.
     */
    public boolean parse(byte[] data) {
        // Cleared first so a failed parse leaves none of the old items.
        items.clear();
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not strings become their text, so 5 becomes "5".
                items.add(new ConfigItem(array.optString(i)));
            }
            return true;
        } catch (Exception e) {
            // Drops any items added before the error; null bytes end up here too.
            items.clear();
            return false;
        }
    }
}
