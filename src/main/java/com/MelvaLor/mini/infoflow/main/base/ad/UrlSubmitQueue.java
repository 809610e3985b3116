/*
 * Holds ad URL items in a FIFO queue and sends them through RequestDispatcher. Each handled
 * response pulls and submits the next queued item. Once the queue is empty and no request is
 * outstanding, the callback receives the success flag and the failed items.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.RawUrlRequest;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

final class UrlSubmitQueue {
    final ResultCallback callback;
    final Queue<AdUrlItem> queue;
    final UrlDispatcher owner;
    /**
     * Counts requests the dispatcher accepted that have not yet been answered.
     */
    int pendingCount;
    /**
     * Stays null until the first failure, so the callback gets null when nothing failed.
     */
    List<AdUrlItem> failedItems;
    boolean success;

    // Handles the answer for one submitted item and submits the next queued one.
    static void handleResponse(UrlSubmitQueue submitQueue, AdUrlItem item, boolean succeeded) {
        new StringBuilder("onResponse, timeStamp : ").append(item.timeStamp).append(" success : ").append(succeeded);
        if (!succeeded) {
            submitQueue.addFailed(item);
        } else {
            submitQueue.success = false;
        }
        submitQueue.pendingCount--;
        AdUrlItem next = submitQueue.queue.poll();
        if (next == null) {
            // The result is reported only when the queue is empty and pendingCount has dropped to
            // zero. With three requests outstanding, only the third answer triggers the callback.
            if (submitQueue.pendingCount <= 0) {
                submitQueue.callback.onResult(submitQueue.success, submitQueue.failedItems);
            }
        } else {
            submitQueue.submitUrl(next);
        }
    }

    UrlSubmitQueue(UrlDispatcher dispatcher, List itemList, ResultCallback callback) {
        this.owner = dispatcher;
        this.queue = new LinkedList();
        this.failedItems = null;
        this.success = true;
        this.pendingCount = 0;
        this.callback = callback;
        this.queue.addAll(itemList);
    }

    final boolean submitUrl(AdUrlItem item) {
        boolean submitted = false;
        // An item with an empty URL is not sent and returns false. pendingCount rises only when
        // the dispatcher accepts the request.
        if (!StringUtils.isEmpty(item.url)) {
            String url = item.url;
            LoadListener listener = new LoadListener(this, item);
            RawUrlRequest request = new RawUrlRequest(listener);
            request.url = url;
            if (RequestDispatcher.getInstance().submit(request)) {
                submitted = true;
                this.pendingCount++;
            }
            StringBuilder new_url = new StringBuilder();
            new_url.append("submitUrl, item : ").append(item).append(" submitted : ").append(submitted);
        }
        return submitted;
    }

    final void addFailed(AdUrlItem item) {
        if (this.failedItems == null) {
            this.failedItems = new ArrayList();
        }
        this.failedItems.add(item);
    }
}
