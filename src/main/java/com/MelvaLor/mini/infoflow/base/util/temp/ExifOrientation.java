/*
 * Reads an image's EXIF orientation tag and converts it into a rotation in degrees plus a mirrored
 * flag, returned as RotationInfo.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.media.ExifInterface;

import com.google.a.a.a.a.a.a_2;

import java.io.IOException;

public final class ExifOrientation {
    public static RotationInfo getExifRotation(String path) {
        int orientation = 0;
        try {
            // A missing tag reads as 1 and an unreadable file leaves 0; both reach the default
            // branch and give rotation 0, not flipped.
            orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            a_2.a();
        }
        int rotation = 0;
        // mirrored orientations (2, 4, 5, 7) keep flipped set
        boolean flipped = true;
        // Cases fall through: 3 clears flipped and shares the 180 rotation of case 4, 8 shares the
        // 270 of case 5, and 6 shares the 90 of case 7. So 6 gives (90, false) while 7 gives (90,
        // true).
        switch (orientation) {
            case 2:
                break;
            case 3:
                flipped = false;
            case 4:
                rotation = 180;
                break;
            case 8:
                flipped = false;
            case 5:
                rotation = 270;
                break;
            case 6:
                flipped = false;
            case 7:
                rotation = 90;
                break;
            default:
                flipped = false;
                break;
        }
        return new RotationInfo(rotation, flipped);
    }
}
