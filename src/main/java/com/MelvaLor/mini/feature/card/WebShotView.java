/*
 * Draws one card's screenshot bitmap scaled to the view's width with its aspect ratio kept,
 * anchored at the top-left. The source and destination rectangles are computed once, the first
 * time a bitmap and a positive measured height are both present.
 */
package com.MelvaLor.mini.feature.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 多任务卡片中的网页截图控件
 */
public final class WebShotView extends View {

    /**
     * 控件对应的卡片
     */
    final MultiWindowCard card;

    /**
     * 控件所需要绘制的bitmap,即网页截图
     */
    private Bitmap drawBitmap = null;
    /**
     * 控件拥有的画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 所需要绘制的原位图的大小
     */
    private Rect srcRect = new Rect();
    /**
     * 绘制时所需要展开的大小
     */
    private Rect dstRect = new Rect();

    /**
     * 尺寸是否已经计算完毕
     */
    private boolean hasSize = false;

    public WebShotView(MultiWindowCard card, Context context) {
        super(context);
        this.card = card;
    }

    /**
     * 按控件宽度等比缩放绘制截图
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        // Nothing is drawn until the rectangles exist, and a recycled bitmap is skipped.
        if (drawBitmap != null && !drawBitmap.isRecycled() && hasSize) {
            canvas.drawBitmap(drawBitmap, srcRect, dstRect, paint);
        }
    }

    public final void setDrawBitmap(Bitmap bitmap) {
        drawBitmap = bitmap;
        updateRects();
        invalidate();
    }

    /**
     * 测量完成后更新绘制区域
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateRects();
    }

    /**
     * 更新绘制所用的srcRect和dstRect
     */
    private void updateRects() {
        // hasSize latches after the first computation, so a later bitmap of a different shape is
        // drawn with the earlier rectangles.
        if (hasSize || getMeasuredHeight() <= 0 || drawBitmap == null) {
            return;
        }
        srcRect.set(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        // The destination height follows the bitmap's aspect ratio: a 500x1000 bitmap in a
        // 250-wide view is drawn 500 tall, which may run past or fall short of the measured
        // height.
        float realHeight = (float) drawBitmap.getHeight() / drawBitmap.getWidth() * getMeasuredWidth();
        dstRect.set(0, 0, getMeasuredWidth(), (int) realHeight);
        new StringBuilder("setDrawRect : ").append(realHeight).append("   ").append(getMeasuredHeight());
        hasSize = true;
    }
}
