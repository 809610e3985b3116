/*
 * Remembers which keys have been seen, in a static map shared by all callers for the life of the
 * process.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import java.util.HashMap;

public final class FirstShowFilter {
    private static HashMap<String, Boolean> seen = new HashMap<String, Boolean>();

    public static boolean isFirstShow(String key) {
    	// The first call for a key stores TRUE and returns true. Every later call reads TRUE back
    	// and returns false.
    	boolean firstShow = true;
        if (seen.containsKey(key)) {
            firstShow = ((Boolean) seen.get(key)).booleanValue();
            firstShow = !firstShow;
        } else {
            seen.put(key, Boolean.TRUE);
        }
        return firstShow;
    }
}
