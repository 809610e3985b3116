package com.MelvaLor.mini.infoflow.main.source;

/**
 * Kinds of SourceInfo that SourceParser reads from a link.
 */
public final class SourceType {
    public static final int UNKNOWN = 0;
    public static final int CHANNEL = 1;
    /**
     * APP_PAGE shares this value, so one switch cannot have a separate case for each.
     */
    public static final int OPEN_UCNEWS = 2;
    /** An ext: link that opens the app page (openucnewsfrom). */
    public static final int APP_PAGE = OPEN_UCNEWS;
}
