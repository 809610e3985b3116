package com.MelvaLor.mini.infoflow.main.source;

/**
 * Kinds of SourceInfo that SourceParser reads from a link.
 */
final class SourceType {
    static final int UNKNOWN = 0;
    static final int CHANNEL = 1;
    static final int OPEN_UCNEWS = 2;
}
