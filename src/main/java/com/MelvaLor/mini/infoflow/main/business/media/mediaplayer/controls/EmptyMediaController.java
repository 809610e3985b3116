/*
 * Supplies a media controller that shows nothing. Show, hide and setMediaPlayer do nothing,
 * isShowing always reports false and playInMobileNetwork always allows playback. Its only real
 * work is setAnchorView, which puts the empty frame over the anchor's parent.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.widget.MediaController;

public final class EmptyMediaController extends FrameLayout implements MediaController {

    public EmptyMediaController(Context context) {
        super(context);
    }

    @Override
    public final boolean playInMobileNetwork() {
        // Returning true lets playback go ahead on a mobile network without asking.
        return true;
    }

    @Override
    public final void setMediaPlayer(MediaController.MediaPlayerControl control) {
    }

    @Override
    public final void setAnchorView(ViewGroup view) {
        // Nothing is attached when the anchor has no ViewGroup parent. Android's addView throws if
        // this view already has a parent, so call this once per instance.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            // -1 is MATCH_PARENT on both axes and gravity 17 is CENTER, so the frame fills the
            // anchor's parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 17;
            ((ViewGroup) view.getParent()).addView(this, layoutParams);
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final void show(int millis) {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
