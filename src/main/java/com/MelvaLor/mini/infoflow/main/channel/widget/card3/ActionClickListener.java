package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

/**
 * Reports a tap on the share button as event 105 with article id, title, the link to share (SUBTITLE,
 * where InfoFlowProxy reads it) and the card type.
 */
final class ActionClickListener implements View.OnClickListener {
    ActionClickListener(VideoCardView2 owner, String itemId, String title, String url, int rank) {
        this.owner = owner;
        this.itemId = itemId;
        this.title = title;
        this.url = url;
        this.index = rank;
    }

    public final void onClick(View view) {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.ARTICLE_ID, itemId);
        bundle.put(EventKeys.TITLE, title);
        bundle.put(EventKeys.SUBTITLE, url);
        bundle.put(EventKeys.INDEX, index);
        owner.onEntry(105, bundle, null);
        // Recycled right after dispatch, so receivers must copy any values they need.
        bundle.recycle();
    }
    final VideoCardView2 owner;
    final String itemId;
    final String title;
    final String url;
    final int index;
}
