/*
 * Shows a page counter in a horizontal row: a rolling current-page number, a theme separator
 * image, and the total at half opacity. The shared TypefacePaint is created before the
 * PageNumberView, whose constructor sets that paint's size and typeface and then draws with it.
 * current and total are package fields that PageNumberView reads to decide whether a scroll may
 * roll the number.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PageIndicatorView extends LinearLayout {
    /**
     * API levels above 16 use the thin family and older ones the light family; both number views
     * use it.
     */
    static final String fontFamily = Build.VERSION.SDK_INT > 16 ? "sans-serif-thin" : "sans-serif-light";

    private ImageView separatorView;

    private PageNumberView pageView;
    private TextView totalView;

    int total;

    int current;

    TypefacePaint paint;

    public PageIndicatorView(Context context) {
        super(context);
        paint = new TypefacePaint((byte) 0);
        setOrientation(HORIZONTAL);
        pageView = new PageNumberView(this, context);
        // -2 is WRAP_CONTENT, and gravity 16 is center_vertical.
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.a3m);
        lp.gravity = 16;
        lp.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.a3s);
        addView(pageView, lp);
        separatorView = new ImageView(context);
        separatorView.setScaleType(ImageView.ScaleType.CENTER);
        int separatorHeight = ThemeDrawables.themeDimenPixels(R.dimen.a3p);
        addView(separatorView, new LayoutParams(-2, separatorHeight));
        totalView = new TextView(context);
        totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.a3r));
        totalView.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        totalView.setAlpha(0.5f);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = 16;
        lp2.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.a3o);
        lp2.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.a3s);
        addView(totalView, lp2);
        applyColors();
        applyColors();
    }

    /**
     * Stores the page for later rolls and shows it directly on the number view.
     */
    public final void setCurrentPage(int page) {
        current = page;
        pageView.setCurrent(page);
    }

    /**
     * Only the text view shows this value; total also limits forward rolls in PageNumberView.
     */
    public final void setTotalPage(int total) {
        this.total = total;
        totalView.setText(String.valueOf(total));
    }

    /**
     * Forwards a scroll fraction: positive means toward the next page, negative toward the
     * previous one.
     */
    public final void setFactor(float factor) {
        pageView.setFactor(factor);
    }

    /**
     * Re-reads the theme colors and separator image; the number view is invalidated because it
     * draws with the shared paint.
     */
    public final void applyColors() {
        totalView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        paint.setColor(ThemeDrawables.colorByName("constant_white"));
        separatorView.setImageDrawable(ThemeDrawables.drawableByName("picviewer_title_seperator.png"));
        pageView.invalidate();
    }
}
