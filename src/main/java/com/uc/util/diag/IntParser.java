/*
 * Null or empty input gives 0. Only lowercase "0x" selects hex, so "0X1F" fails and gives 0. "-12"
 * parses as -12, and hex beyond int range such as "0xFFFFFFFF" also gives 0.
 */
package com.uc.util.diag;

import com.uc.common.util.text.StringUtils;

public final class IntParser {

    /**
     * Parses a decimal or "0x"-prefixed hexadecimal string; returns 0 on failure.
     */
    public static int parse(String def) {
        int result = 0;
        if (StringUtils.isNotEmpty(def)) {
            boolean hex = def.startsWith("0x");

            try {
                if (hex) {
                    result = Integer.parseInt(def.substring(2), 16);
                } else {
                    result = Integer.parseInt(def);
                }
            } catch (NumberFormatException ignored) {
            }
        }

        return result;
    }

}
