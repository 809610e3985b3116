/*
 * Puts the tag list under TAG_LIST in a pooled bundle, sends it to the panel view's callback as
 * event 224, then recycles the bundle.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

import java.util.ArrayList;

final class SendTagsTask implements Runnable {
    final InterestPanelView view;
    final ArrayList tags;

    SendTagsTask(InterestPanelView v, ArrayList list) {
        this.view = v;
        this.tags = list;
    }

    @Override
    public final void run() {
        PooledBundle pb = PooledBundle.obtain();
        pb.put(EventKeys.TAG_LIST, this.tags);
        this.view.callback.onEntry(224, pb, null);
        // Returned to the pool as soon as onEntry returns.
        pb.recycle();
    }
}
