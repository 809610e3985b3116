/*
 * Runnable that passes its stored ListView to VideoPreloadHelper.preloadVideo when run, and does
 * nothing if the view is null. The owning MediaFlowController is kept but is not read in run.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.widget.ListView;

import com.MelvaLor.mini.infoflow.main.channel.feed.VideoPreloadHelper;

final class ListViewRunnable implements Runnable {
    final ListView listView;
    final MediaFlowController owner;

    ListViewRunnable(MediaFlowController mediaFlowController, ListView view) {
        this.owner = mediaFlowController;
        this.listView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.listView != null) {
            VideoPreloadHelper.preloadVideo(this.listView);
        }
    }
}
