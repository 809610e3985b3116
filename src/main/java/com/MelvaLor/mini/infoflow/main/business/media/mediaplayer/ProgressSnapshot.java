/*
 * Plain holder for buffer percent, size, position and timestamp; the byte constructor only
 * delegates to the empty one.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

final class ProgressSnapshot {

    public int bufferPercent;

    public int height;

    public int position;

    public long timestamp;

    public int width;

    private ProgressSnapshot() {
    }

    ProgressSnapshot(byte b) {
        this();
    }
}
