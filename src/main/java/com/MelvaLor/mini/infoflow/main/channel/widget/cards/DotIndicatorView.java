/*
 * Draws a row of equal dots, one per page, with the dot at currentIndex in the "on" colour and
 * every other dot in the "off" colour. The setters only store values and do not redraw or
 * re-measure the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class DotIndicatorView extends View {
    final TabPagerAdapter owner;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int onColor;
    private int offColor;
    private int count;
    public int currentIndex;
    private int diameter;
    private int space;

    public DotIndicatorView(TabPagerAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // With zero or one page no dots are drawn, but the view keeps its measured size.
        if (count <= 1) {
            return;
        }
        int w = getWidth();
        // Integer halving: a diameter of 9 gives r = 4. Each dot's centre is at y = r, so the dots
        // sit on the top edge.
        int r = diameter / 2;
        // Centres the row of dots, including the space between them.
        canvas.translate(
                (w - (r * 2 * count + space * (count - 1))) / 2, 0);
        paint.setColor(offColor);
        // Dot i is centred at r + i * (2r + space). With r = 5 and space = 6, the centres fall at
        // 5, 21 and 37.
        for (int i = 0; i < count; i++) {
            if (i != currentIndex)
                canvas.drawCircle(r + i * (r * 2 + space), r, r, paint);
        }
        // The selected dot is drawn last in the on colour; the loop above leaves its slot empty.
        paint.setColor(onColor);
        canvas.drawCircle(r + currentIndex * (r * 2 + space), r, r, paint);

    }

    public final void setOffColor(int color) {
        this.offColor = color;
    }

    public final void setOnColor(int color) {
        this.onColor = color;
    }

    public final void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public final void setSpace(int space) {
        this.space = space;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the exact row length and the measure specs are ignored. For example,
        // diameter 10, space 6 and count 3 give 30 + 12 = 42 px.
        final int width = diameter * count + space * (count - 1);
        final int height = diameter;
        setMeasuredDimension(width, height);
    }
}
