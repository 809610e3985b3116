/*
 * Lets feed cards release their contents when the list recycles them. On each view moved to the
 * scrap heap, it calls recycle on those that are BaseCardView.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;
import android.widget.AbsListView;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

final class RecyclerScrapListener implements AbsListView.RecyclerListener {
    @Override
    public final void onMovedToScrapHeap(View view) {
        // Views that are not cards, such as headers or footers, go to the scrap heap without any
        // cleanup.
        if (view instanceof BaseCardView) {
            ((BaseCardView) view).recycle();
        }
    }
}
