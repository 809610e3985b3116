/*
 * Immutable result of ExifOrientation that holds a rotation in degrees and whether the image is
 * mirrored; the no-argument form means no change.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

public final class RotationInfo {
    public final int rotation;
    public final boolean flipped;

    RotationInfo() {
        this.rotation = 0;
        this.flipped = false;
    }

    RotationInfo(int rotation2, boolean flipped2) {
        this.rotation = rotation2;
        this.flipped = flipped2;
    }
}
