/*
 * Stand-in: the vendor's statistics parameter helper; a missing value is sent as an empty string.
 */
package com.ucweb.util.param;

public final class ParamUtil {
    private ParamUtil() {
    }

    public static String toParamValue(String value) {
        return value == null ? "" : value;
    }
}
