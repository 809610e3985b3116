/*
 * Plain holder pairing a rectangle, a URL string and an integer index.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.graphics.Rect;

public final class ImageRegion
{
    public Rect bounds;
    public String url;
    public int index;
}
