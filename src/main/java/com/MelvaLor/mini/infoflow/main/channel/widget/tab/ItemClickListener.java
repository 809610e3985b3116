/*
 * Handles clicks for a SearchTabBar. When the bar has a parent listener, it sends event 494 with
 * an entry source of "7" in a pooled bundle; otherwise it does nothing. The bundle is recycled as
 * soon as onEntry returns, so the receiver must not keep it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class ItemClickListener implements View.OnClickListener {
    final SearchTabBar entryView;

    ItemClickListener(SearchTabBar channelEntryView) {
        this.entryView = channelEntryView;
    }

    @Override
    public final void onClick(View v) {
        if (entryView.parentListener != null) {
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ENTRY_SOURCE, "7");
            entryView.parentListener.onEntry(494, obtain, null);
            obtain.recycle();
        }
    }
}
