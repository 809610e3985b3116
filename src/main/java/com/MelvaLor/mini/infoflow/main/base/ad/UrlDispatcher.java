package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;

import java.util.List;

/**
 * Submits items from a queue built for the list.
 */
public final class UrlDispatcher {
    final void dispatch(List<AdUrlItem> list, ResultCallback resultCallback) {
        AdUrlItem adUrlItem;
        UrlSubmitQueue urlSubmitQueue = new UrlSubmitQueue(this, list, resultCallback);
        // Only one item is submitted per call; the rest wait in the queue, and a failed submit is
        // recorded right away.
        int i = 1;
        while (i > 0) {
            adUrlItem = (AdUrlItem) urlSubmitQueue.queue.poll();
            if (adUrlItem != null) {
                if (!urlSubmitQueue.submitUrl(adUrlItem)) {
                    urlSubmitQueue.addFailed(adUrlItem);
                }
                i--;
            } else {
                return;
            }
        }
    }
}
