package com.MelvaLor.mini.feature.webclient.addressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The load progress line of the address bar, 0 to 1; it is hidden when the load is complete.
 */
public final class AddressProgressBar extends View {
    private final Paint paint = new Paint();
    private float progress;

    public AddressProgressBar(Context context) {
        super(context);
        paint.setColor(0xFF1E88E5);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        refresh();
    }

    public void refresh() {
        // Hidden at 0, at 1 and beyond; INVISIBLE keeps its space, so the bar's height does not
        // jump.
        setVisibility(progress > 0f && progress < 1f ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 1080 px wide at 0.4 fills 432 px from the left.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
