/*
 * Immutable orientation fix from ImageDecoder: degrees to rotate and whether to mirror
 * horizontally; the no-arg form means neither.
 */
package com.ucweb.share.image;

public final class ExifInfo {

    public final int rotation;
    public final boolean mirrored;

    ExifInfo() {
        this.rotation = 0;
        this.mirrored = false;
    }

    ExifInfo(int rotation, boolean mirrored) {
        this.rotation = rotation;
        this.mirrored = mirrored;
    }
}
