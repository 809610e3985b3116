/*
 * Stand-in: the vendor's decode options for BitmapUtils.decodeStream.
 */
package com.uc.util;

import android.graphics.BitmapFactory;

public final class BitmapDecodeOptions {
    public BitmapFactory.Options options;
    public boolean scaleByDensity = true;
    public boolean wrapStream = true;
}
