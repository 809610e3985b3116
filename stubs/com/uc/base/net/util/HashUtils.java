/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 */
package com.uc.base.net.util;

import org.apache.http.util.LangUtils;

public final class HashUtils {
    public static int hashCode(int seed, Object value) {
        return LangUtils.hashCode(seed, value);
    }
}
