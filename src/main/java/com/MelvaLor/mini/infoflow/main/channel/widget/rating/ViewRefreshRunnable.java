/*
 * Wraps a call to the owner's revealPicker so the reveal can be posted and run later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

final class ViewRefreshRunnable implements Runnable {

    final ScoreRatingView owner;

    ViewRefreshRunnable(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.revealPicker();
    }
}
