/*
 * A frame holding one centered, single-line text view that ends in an ellipsis when too long,
 * drawn over a rounded rectangle filled with bgPaint. dispatchDraw paints the rectangle first and
 * then the children, so the text lands on top. The rectangle is built from the view's size on
 * first draw and reused after that. Only anti-aliasing is set on bgPaint here, and the field is
 * package-visible.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class RoundedTextFrame extends FrameLayout {
    private RectF roundRect = null;
    private int cornerRadius = 0;
    Paint bgPaint = null;
    TextView textView;
    Channel data;

    public RoundedTextFrame(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setDrawingCacheEnabled(true);
        addView(textView);

        // The theme radius is truncated to an int, so 6.8 becomes 6.
        cornerRadius = (int) ThemeDrawables.themeDimenFloat(R.dimen.ff);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children's drawing caches are switched off before each draw, including the cache the
        // constructor turned on for textView.
        setChildrenDrawingCacheEnabled(false);
        canvas.drawRoundRect(getRoundRectF(), cornerRadius, cornerRadius, bgPaint);
        super.dispatchDraw(canvas);
    }

    private RectF getRoundRectF() {
        // Built lazily on first draw from the size at that moment, so a 200x60 view gets RectF(0,
        // 0, 200, 60) and keeps it for later draws.
        if (roundRect == null) {
            roundRect = new RectF(0, 0, getWidth(), getHeight());
        }
        return roundRect;
    }
}
