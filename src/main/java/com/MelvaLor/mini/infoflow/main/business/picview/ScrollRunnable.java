package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.main.business.picview.scroll.ScrollerProxy;
import com.MelvaLor.mini.infoflow.main.business.picview.scroll.ScrollerProxyImpl;

/**
 * 滚动Task
 */
final class ScrollRunnable implements Runnable {
    /**
     * Drives the fling; each run reads its next position.
     */
    final ScrollerProxy helper;

    final ZoomImageView owner;
    /**
     * Previous scroller position, so each frame translates only by the change since the last
     * frame.
     */
    int lastX;
    int lastY;

    public ScrollRunnable(ZoomImageView owner, Context context) {
        this.owner = owner;
        this.helper = new ScrollerProxyImpl(context);
    }

    @Override
    public final void run() {
        if (helper.isFinished()) {
            return;
        }

        ImageView imageView = owner.getImageView();
        if (imageView != null && helper.computeScrollOffset()) {
            int newX = helper.getCurrX();
            int newY = helper.getCurrY();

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
