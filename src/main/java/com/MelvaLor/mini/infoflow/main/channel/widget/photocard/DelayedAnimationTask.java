/*
 * Runnable posted by PhotoCard that paints the first backdrop by calling animatePagerSwap with
 * pages 0 and 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

final class DelayedAnimationTask implements Runnable {
    final PhotoCard owner;

    DelayedAnimationTask(PhotoCard owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PhotoCard.animatePagerSwap(this.owner, 0, 0);
    }
}
