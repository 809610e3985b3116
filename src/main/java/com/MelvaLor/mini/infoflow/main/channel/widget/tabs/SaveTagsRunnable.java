/*
 * Calls saveTags on the owning TagCardView when run, so a save can be posted for later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

/**
 * Posted to save tag selections.
 */
final class SaveTagsRunnable implements Runnable {
    final TagCardView owner;

    SaveTagsRunnable(TagCardView cardView) {
        this.owner = cardView;
    }

    @Override
    public final void run() {
        owner.saveTags();
    }
}
