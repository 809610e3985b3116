package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

/**
 * Posted 200 ms after a playing video card is recycled (VideoCard.recycle); a rebind of the same
 * video cancels it, otherwise playback moves on to the next video.
 */
final class DelayedRelease implements Runnable {
    @Override
    public final void run() {
        VideoOverlayWidget.switchToNext();
    }
}
