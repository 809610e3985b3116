/*
 * Image view that resizes its owning TopicVoteView's cover whenever a drawable is set or it lays
 * out. The cover fills the screen width at the drawable's aspect ratio, capped at two thirds of
 * the screen height.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.mini.base.system.display.ScreenUtil;

public final class AutoHeightImageView extends ImageView {
    final TopicVoteView owner;

    public AutoHeightImageView(TopicVoteView topicVoteView, Context context) {
        super(context);
        this.owner = topicVoteView;
    }

    @Override // android.widget.ImageView
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        adjustParentLayout();
    }

    @Override // android.view.View
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        adjustParentLayout();
    }

    private void adjustParentLayout() {
        Drawable drawable = getDrawable();
        // Skipped when there is no drawable or its intrinsic size is not positive, since the
        // aspect ratio would be zero or undefined.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Fit the image to the screen width, at most two thirds of the screen height tall.
        int screenWidth = ScreenUtil.getScreenWidth();
        int maxHeight = (int) ((ScreenUtil.getScreenHeight() * 2.0f) / 3.0f);
        // Example: a 400x300 image on a 1080x1920 screen scales to 300*1080/400 = 810, which is
        // below the cap of 1280, so the height is 810.
        int min = Math.min((int) (((float) (drawable.getIntrinsicHeight() * screenWidth)) / drawable.getIntrinsicWidth()), maxHeight);
        TopicVoteView topicVoteView = this.owner;
        // Nothing is applied until the owner's cover view and its layout params both exist.
        if (topicVoteView.coverParams == null || topicVoteView.coverImage == null) {
            return;
        }
        // -1 is MATCH_PARENT. The owner's shared params object is re-set on the cover so the new
        // height takes effect, and the same width and height are passed as the target size.
        topicVoteView.coverParams.width = -1;
        topicVoteView.coverParams.height = min;
        topicVoteView.coverImage.setLayoutParams(topicVoteView.coverParams);
        topicVoteView.coverImage.setTargetSize(screenWidth, min);
    }
}
