/*
 * Takes two rects and a bitmap; ApolloPlayer.setBounds passes rect twice and a null bitmap.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface SnapshotCallback {
    void onSnapshot(Rect rect, Rect rect2, Bitmap bitmap);
}
