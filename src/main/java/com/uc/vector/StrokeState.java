/*
 * Stroke settings with defaults. dashEffect stays null until updateDashPath builds it from
 * dashArray.
 */
package com.uc.vector;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

final class StrokeState {
     int color  = 0;
     int alpha = 255;
     float width = 1;
     Paint.Cap cap = Paint.Cap.BUTT;
     Paint.Join join = Paint.Join.MITER;
     float miterLimit = 4;
     float[] dashArray = null;
     float dashPhase = 0;
     DashPathEffect dashEffect;
}
