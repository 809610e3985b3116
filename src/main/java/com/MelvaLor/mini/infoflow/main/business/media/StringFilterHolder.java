/*
 * Holds one shared StringFilter, created at class load, and hands it out.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

public final class StringFilterHolder {
    private static StringFilter filter = new StringFilter((byte) 0);

    public static StringFilter getFilter() {
        return filter;
    }
}
