/*
 * Parses the "&"-joined key=value pairs in the third colon-separated section of a string into a
 * map.
 */
package com.MelvaLor.mini.infoflow.main.config;

import com.uc.common.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class ParamParser {
    /**
     * Returns null for empty input or fewer than three sections. For example "a:b:x=1&y=2" gives
     * {x=1, y=2}. A pair without a value after "=" is skipped, "k=v=w" keeps only "v", and a
     * repeated key keeps its last value.
     */
    public static Map<String, String> parseParams(String str) {
        String[] split;
        Map<String, String> hashMap = new HashMap<>();
        if (StringUtils.isEmpty(str)) {
            hashMap = null;
        } else {
            split = str.split(":");
            if (split == null || split.length <= 2) {
                hashMap = null;
            } else {
                for (String pair : split[2].split("&")) {
                    split = pair.split("=");
                    if (split != null && split.length > 1) {
                        hashMap.put(split[0], split[1]);
                    }
                }
            }
        }
        return hashMap;
    }
}
