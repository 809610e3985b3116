package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A battery outline filled to its level (a BatteryLevel); charging is drawn full in green.
 */
public final class BatteryIcon extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn full until setLevel is called.
     */
    private int level = BatteryLevel.FULL;
    private int color;

    public BatteryIcon(Context context) {
        super(context);
        applyTheme();
    }

    public final void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public final void applyTheme() {
        color = ThemeDrawables.colorByName("constant_white");
        invalidate();
    }

    public final void onThemeChanged() {
        applyTheme();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The body spans the middle half of the height and stops 3 px short of the right edge,
        // leaving room for the tip drawn next.
        canvas.drawRect(1, h / 4f, w - 3, h * 3 / 4f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - 3, h * 3 / 8f, w, h * 5 / 8f, paint);
        // The fill fraction is level / FULL: LOW 1/3, MEDIUM 2/3, FULL 1. CHARGING is 0, so it is
        // drawn as full instead.
        float part = level == BatteryLevel.CHARGING ? 1f : level / (float) BatteryLevel.FULL;
        paint.setColor(level == BatteryLevel.CHARGING ? 0xFF4CAF50 : level == BatteryLevel.LOW ? 0xFFF44336 : color);
        // Inset inside the outline. With width 30 at MEDIUM, the fill ends at 2 + 24 * 2/3 = 18.
        canvas.drawRect(2, h / 4f + 1, 2 + (w - 6) * part, h * 3 / 4f - 1, paint);
    }
}
