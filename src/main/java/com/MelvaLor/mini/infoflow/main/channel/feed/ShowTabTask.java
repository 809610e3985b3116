package com.MelvaLor.mini.infoflow.main.channel.feed;

/** Asks the controller to show the given tab. */
final class ShowTabTask implements Runnable {
    final InfoFlowController owner;
    final PreloadConfig item;

    ShowTabTask(InfoFlowController controller, PreloadConfig ch) {
        this.owner = controller;
        this.item = ch;
    }

    @Override
    public final void run() {
        // Asks the controller to show the stored tab.
        owner.showTab(this.item);
    }
}
