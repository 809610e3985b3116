/*
 * A parsed launch source: its type, plus a timestamp or source value.
 */
package com.MelvaLor.mini.infoflow.main.source;

public final class SourceInfo {
    public long timestamp;
    public String sourceValue;
    public int type;

    public SourceInfo(int type) {
        this.type = type;
    }
}
