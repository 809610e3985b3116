/*
 * Load callback for a tag card: on success it hides the card's mask and loads its content; on
 * failure it hides the mask and shows the empty toast instead.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import com.MelvaLor.mini.infoflow.main.channel.feed.LoadCallback;

final class ChannelEventForwarder implements LoadCallback {
    final TagCardView owner;
    
    ChannelEventForwarder(final TagCardView owner) {
        super();
                                                        this.owner =  owner;;
    }
    
    @Override
    public final void onSuccess() {
        this.owner.hideMask();
        this.owner.loadContent();
    }
    
    @Override
    public final void onFailure() {
        this.owner.hideMask();
        TagCardView.showEmptyToast();
    }
}
