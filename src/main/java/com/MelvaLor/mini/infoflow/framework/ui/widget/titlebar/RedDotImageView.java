/*
 * Image view that can paint a filled red dot over the top-right corner of its image; the
 * package-private checked flag turns the dot on, and a click or clearRedDot turns it off.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class RedDotImageView extends ImageView {

    boolean checked = false;
    private Paint paint = new Paint();

    public RedDotImageView(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        if (checked) {
            clearRedDot();
        }
        return super.performClick();
    }

    public void clearRedDot() {
        this.checked = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            int x = getWidth();
            paint.setColor(ThemeDrawables.colorByName("constant_red"));
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The radius is half of dimen aa6, and centering the circle at (width - r, r) makes it
            // touch the top and right edges.
            float r = ThemeDrawables.themeDimenFloat(R.dimen.aa6) / 2;
            canvas.drawCircle(x - r, r, r, paint);
        }
    }
}
