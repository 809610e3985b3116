/*
 * Relays each progress value to the page's channel view as entry change 17, in a pooled bundle
 * under PROGRESS; nothing is sent while the view is null.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.article2.ProgressListener;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class ChannelCountListener implements ProgressListener {
    final VideoChannelPage page;

    ChannelCountListener(VideoChannelPage page) {
        this.page = page;
    }

    @Override
    public final void onProgress(int progress) {
        if (page.channelView != null) {
            PooledBundle bundle = PooledBundle.obtain();
            bundle.put(EventKeys.PROGRESS, Integer.valueOf(progress));
            page.channelView.onEntryChanged(17, bundle, null);
            // Recycled once the synchronous call returns, so the view must not keep the bundle.
            bundle.recycle();
        }
    }
}
