/*
 * Item-click handler for the immersion panel's list: tapping a row other than the selected one
 * scrolls the adapter to that card and sets the CLICK play state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;
import android.widget.AdapterView;

final class VoteItemClickListener implements AdapterView.OnItemClickListener {
    final ImmersionView panel;

    VoteItemClickListener(ImmersionView immersionView) {
        this.panel = immersionView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VideoListAdapter voteAdapterAnime = this.panel.immersionAdapter;
        int i2 = voteAdapterAnime.selection.index;
        // The clicked position minus one is compared with the selected index, so clicking position
        // 3 while index 2 is selected does nothing.
        if (i - 1 != i2) {
            voteAdapterAnime.scrollToCard(i - 1, false);
            this.panel.immersionAdapter.setPlayState(ImmersionConstants.CLICK);
        }
    }
}
