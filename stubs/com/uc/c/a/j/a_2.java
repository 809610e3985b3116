/* Stand-in: an obfuscated vendor string helper; b(s) tells a non-empty string (hands on to
 * StringUtils.isNotEmpty). */
package com.uc.c.a.j;

import com.uc.common.util.text.StringUtils;

public final class a_2 {
    private a_2() {
    }

    public static boolean b(String s) {
        return StringUtils.isNotEmpty(s);
    }
}
