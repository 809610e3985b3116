package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;

final class FooterClickListener implements View.OnClickListener {
    final ImmersionListView owner;

    FooterClickListener(ImmersionListView owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // state is 1-based into ChannelStateMap.indexMap; only mapped cases 1 and 2 let a footer tap
        // start loading.
        switch (ChannelStateMap.indexMap[(this.owner.state - 1)]) {
            default:
                return;
            case 1:
            case 2:
                this.owner.setState(ScrollMode.LOADING);//点击加载状态
        }
    }
}
