/*
 * Plain View that strokes a rectangle outline using the owning badge's stroke width and a paint
 * whose color RingBadge sets.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;

final class RingView extends View {
    final RingBadge owner;
    TypefacePaint strokePaint = new TypefacePaint((byte) 0);

    public RingView(RingBadge owner, Context context) {
        super(context);
        this.owner = owner;
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(owner.strokeWidth);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the outline stays inside the view
        int halfStroke = owner.strokeWidth / 2;
        // For example, a 600px view with a 30px stroke draws the path from 15 to 585, so the
        // stroke covers 0 to 600; an odd width rounds half down.
        canvas.drawRect((float) halfStroke, (float) halfStroke, (float) (getMeasuredWidth() - halfStroke), (float) (getMeasuredHeight() - halfStroke), strokePaint);
    }
}
