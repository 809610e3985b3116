/*
 * Horizontal indicator drawn from three colored line segments and an arrow image, all placed by a
 * progress fraction clamped to 0..1. Each segment slides across the content width (view width
 * minus padding) at its own rate and offset. The arrow shows only near either end, fading as
 * progress moves away from that end, and is mirrored at the right end. Height comes from the arrow
 * image, and dp sizes use a display density read lazily.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ProgressIndicatorView extends View {
    /**
     * -1 means the density has not been read yet; dpToPx fills it on first use.
     */
    private float density;
    private Drawable arrowDrawable;
    private int arrowHeight;
    private int arrowSize;
    int alpha;
    private Paint paint;
    private float progress;
    int rightOffset;
    int translateX;
    public int gap;
    private int arrowSpacing;
    int leftOffset;

    public ProgressIndicatorView(Context context) {
        super(context);
        this.density = -1f;
        Drawable arrow = ThemeDrawables.drawableByName("interest_indicator_arrow.png");
        if (arrow != null) {
            this.arrowHeight = arrow.getIntrinsicHeight();
        }
        this.arrowDrawable = arrow;
        this.arrowSize = this.dpToPx(15f);
        this.gap = this.dpToPx(7f);
        // The arrow's distance from the left content edge is the arrow size, two gaps and 4 dp,
        // e.g. at density 2 it is 30 + 28 + 8 = 66 px.
        this.arrowSpacing = this.arrowSize + this.gap * 2 + this.dpToPx(4f);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        // The stroke is at least 1 px even at low density.
        this.paint.setStrokeWidth(((float) Math.max(1, this.dpToPx(1.5f))));
    }

    public final int dpToPx(float dpValue) {
        // Density is read once and cached; if reading throws, it stays -1 and is read again on the
        // next call. Results are rounded, e.g. 15 dp at density 2.75 gives 41 px.
        if (this.density == -1f) {
            try {
                DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
                this.density = dm.density;
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }

        return Math.round(dpValue * this.density);
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the arrow's intrinsic height, or 0 when the image is missing; width follows
        // the parent's spec.
        int defH = this.arrowHeight;
        this.setMeasuredDimension(this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), defH);
    }

    protected final void onDraw(Canvas canvas) {
        canvas.save();
        if (this.translateX != 0) {
            canvas.translate(((float) this.translateX), 0f);
        }

        float progress1 = this.progress;
        this.paint.setColor(-13720837);
        this.paint.setAlpha(this.alpha);
        int paddingLeft1 = this.getPaddingLeft();
        // The first segment, gap long, runs from gap to width − 2·gap. With content width 400, gap
        // 14 and progress 0.5 it starts at 14 + 0.5 × 358 = 193, plus left padding and leftOffset.
        int firstX = Math.round(((float) this.gap) + progress1 * ((float) (this.getContentWidth() - this.gap * 3))) + paddingLeft1 + this.leftOffset;
        // Vertical middle of the view, moved down 1 px.
        int firstY = Math.round((((float) this.getHeight()) - this.paint.getStrokeWidth()) / 2f) + 1;
        canvas.drawLine(((float) firstX), ((float) firstY), ((float) (firstX + this.gap)), ((float) firstY), this.paint);
        float progress2 = this.progress;
        this.paint.setColor(-855987);
        this.paint.setAlpha(this.alpha);
        int paddingLeft2 = this.getPaddingLeft();
        // The second segment moves from 0 to width − gap; with the same numbers it starts at 0.5 ×
        // 386 = 193, plus rightOffset.
        int secondX = Math.round(progress2 * ((float) (this.getContentWidth() - this.gap))) + paddingLeft2 + this.rightOffset;
        int secondY = Math.round((((float) this.getHeight()) - this.paint.getStrokeWidth()) / 2f) + 1;
        canvas.drawLine(((float) secondX), ((float) secondY), ((float) (secondX + this.gap)), ((float) secondY), this.paint);
        float progress3 = this.progress;
        this.paint.setColor(-13421773);
        this.paint.setAlpha(this.alpha);
        int paddingLeft3 = this.getPaddingLeft();
        // The third segment, arrowSize long, spans 2·gap to width − 2·gap: here 28 + 0.5 × 314 =
        // 185, so with arrowSize 30 it ends at 215.
        int thirdX = Math.round(((float) (this.gap * 2)) + progress3 * ((float) (this.getContentWidth() - this.gap * 4 - this.arrowSize))) + paddingLeft3;
        int thirdY = Math.round((((float) this.getHeight()) - this.paint.getStrokeWidth()) / 2f) + 1;
        canvas.drawLine(((float) thirdX), ((float) thirdY), ((float) (thirdX + this.arrowSize)), ((float) thirdY), this.paint);
        float arrowProgress = this.progress;
        if (this.arrowDrawable != null) {
            int arrowPaddingLeft = this.getPaddingLeft();
            int arrowLeft = arrowPaddingLeft + this.arrowSpacing;
            int arrowRight = this.arrowDrawable.getIntrinsicWidth() + arrowLeft;
            int arrowBottom = this.arrowDrawable.getIntrinsicHeight();
            int arrowAlpha = 0;
            float minProgress = (float) arrowAlpha;
            float scaleX = 1f;
            // 箭头在两端淡出，右端时水平翻转
            if (arrowProgress >= minProgress && arrowProgress < 0.1f) {
                arrowAlpha = 255 - Math.round((255f * arrowProgress) / 0.1f);
            } else if (arrowProgress > (1f - 0.1f) && arrowProgress <= 1f) {
                arrowAlpha = 255 - Math.round((255f * (1f - arrowProgress)) / 0.1f);
                arrowLeft = this.getPaddingLeft() + (this.getContentWidth() - this.arrowSpacing - this.arrowDrawable.getIntrinsicWidth());
                arrowRight = this.arrowDrawable.getIntrinsicWidth() + arrowLeft;
                scaleX = -1f;
            }

            if (arrowAlpha != 0) {
                canvas.save();
                if (scaleX != 1f) {
                    // Mirrors about the arrow's own center so it stays in place.
                    canvas.scale(-1f, 1f, (float) ((arrowLeft + arrowRight) / 2), (float) ((0 + arrowBottom) / 2));
                }

                // Scales the arrow by the view's alpha, e.g. alpha 200 and arrowAlpha 127 give
                // round(99.6) = 100.
                int drawAlpha = Math.round((((float) this.alpha)) * (((float) arrowAlpha)) / 255f);
                this.arrowDrawable.setAlpha(drawAlpha);
                this.arrowDrawable.setBounds(arrowLeft, 0, arrowRight, arrowBottom);
                this.arrowDrawable.draw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();
    }

    private int getContentWidth() {
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public final void setProgress(float progress) {
        // Clamps the input, e.g. 1.3 becomes 1 and -0.2 becomes 0, then redraws.
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.invalidate();
    }
}
