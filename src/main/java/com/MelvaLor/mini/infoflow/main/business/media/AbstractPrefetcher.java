/*
 * Sends related-video prefetch requests for a feed page and counts, per page URL and channel, how
 * many were sent, so each request carries the count so far. Subclasses decide whether prefetching
 * is allowed and supply the target list, timeout and completion hook. The request's callback wraps
 * an InsertVideoListener bound to this prefetcher.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.d.i.request.RelatedVideoRequest;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.config.FeedRequestCallback;
import com.MelvaLor.mini.infoflow.main.config.GuardHolder;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;

import java.util.HashMap;

public abstract class AbstractPrefetcher {

    /**
     * Counts are kept per URL and channel pair for this prefetcher only; nothing here removes
     * entries, so they only grow.
     */
    private HashMap<PrefetchKey, Integer> requestCounts = new HashMap<>();

    public final void requestPrefetch(PooledBundle params) {
        // An absent NEED_PREFETCH defaults to false, so a request goes through only with an
        // explicit Boolean true and canPrefetch() returning true.
        if (params == null || !(params.getOr(EventKeys.NEED_PREFETCH, false) instanceof Boolean) ||
                !((Boolean) params.getOr(EventKeys.NEED_PREFETCH, false)).booleanValue() || !canPrefetch()) {
            return;
        }
        String title = (String) params.get(EventKeys.PREFETCH_TITLE);
        String pageUrl = (String) params.get(EventKeys.PREFETCH_URL);
        long channelId = ((Long) params.getOr(EventKeys.CHANNEL_ID, -1L)).longValue();
        int requestCount = ((Integer) params.getOr(EventKeys.REQUEST_COUNT, 1)).intValue();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(pageUrl) || channelId == -1) {
            return;
        }
        PrefetchKey key = new PrefetchKey(this, pageUrl, channelId);
        Integer prefetched = requestCounts.get(key);
        if (prefetched == null) {
            prefetched = 0;
        }
        RelatedVideoRequest request = RelatedVideoRequest.create(
                new FeedRequestCallback(GuardHolder.getGuard(), channelId,
                        new InsertVideoListener(this), title, pageUrl),
                pageUrl, channelId, requestCount, prefetched);
        RequestDispatcher.getInstance().submit(request);
        // The count is raised after submitting: the first request for a key carries 0, the next 1,
        // and so on.
        requestCounts.put(key, prefetched + 1);
    }

    public abstract boolean canPrefetch();

    public abstract InfoFlowListView getTargetView();

    public abstract long getTimeout();

    public abstract void onPrefetched();
}
