/*
 * Message handler, named after VideoCardView's class, that holds its view only weakly and passes
 * each non-null message to VideoCardView's static handleMessage.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.lang.ref.WeakReference;

final class WeakHandler extends NamedHandler {
    private WeakReference<VideoCardView> ref;

    public WeakHandler(VideoCardView videoCardView) {
        super(VideoCardView.class.getName());
        this.ref = new WeakReference<>(videoCardView);
    }

    @Override
    public final void handleMessage(Message message) {
        VideoCardView videoCardView = this.ref.get();
        // Messages that arrive after the view has been collected are dropped, because the weak
        // reference then returns null.
        if (message != null && videoCardView != null) {
            VideoCardView.handleMessage(videoCardView, message);
        }
    }
}
