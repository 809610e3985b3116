/*
 * Forwards each animated progress value to a TripleProgressView and also sends its handler a
 * message with what 1 and arg1 set to that value, delivered after 100 ms. The animator must
 * produce Integer values, or the cast throws.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.os.Message;

final class ProgressTickListener implements ValueAnimator.AnimatorUpdateListener {
    final TripleProgressView progressBar;

    ProgressTickListener(TripleProgressView progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();
        this.progressBar.setProgress(progress);
        TripleProgressView progressBar = this.progressBar;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = progress;
        progressBar.handler.sendMessageDelayed(msg, 100L);
    }
}
