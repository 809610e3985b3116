package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.main.business.picview.scroller.BaseScroller;
import com.MelvaLor.mini.infoflow.main.business.picview.scroller.WidgetScroller;

/**
 * 滚动Task
 */
final class ScrollRunnable implements Runnable {
    /**
     * Drives the fling; each run reads its next position.
     */
    final BaseScroller helper;

    final ZoomImageView owner;
    /**
     * Previous scroller position, so each frame translates only by the change since the last
     * frame.
     */
    int lastX;
    int lastY;

    public ScrollRunnable(ZoomImageView owner, Context context) {
        this.owner = owner;
        this.helper = new WidgetScroller(context);
    }

    /**
     * Starts a fling of the picture with the given velocity inside a view of the given size; the
     * picture can move as far as its displayed rect reaches past the view's edges.
     */
    public final void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = owner.getDisplayRect();
        if (rect == null) {
            return;
        }
        int startX = Math.round(-rect.left);
        int minX, maxX, minY, maxY;
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }
        int startY = Math.round(-rect.top);
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }
        lastX = startX;
        lastY = startY;
        // Nothing to fling when the picture fits the view on both axes.
        if (startX != maxX || startY != maxY) {
            helper.setBounds(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    public final void cancel() {
        helper.reset();
    }

    @Override
    public final void run() {
        if (helper.isScrolling()) {
            return;
        }

        ImageView imageView = owner.getImageView();
        if (imageView != null && helper.isScaling()) {
            int newX = helper.getCurrentX();
            int newY = helper.getCurrentY();

            // Moves by last minus new, so the image shifts opposite to the scroller's coordinate
            // change.
            owner.translationMatrix.postTranslate(lastX - newX, lastY - newY);
            owner.applyMatrix(owner.getCurrentMatrix());

            lastX = newX;
            lastY = newY;

            // Schedules the next frame on the image view; when not reposted, the fling stops.
            FrameScheduler.postOnAnimation(imageView, this);
        }
    }
}
