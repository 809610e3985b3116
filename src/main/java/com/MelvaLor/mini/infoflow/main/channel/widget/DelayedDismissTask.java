/*
 * Runnable posted 400 ms after a tip click. It puts the tip's type into a pooled bundle and sends
 * event 38 to the tip's event handler. It recycles the bundle once onEntry returns.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class DelayedDismissTask implements Runnable {
    final TipClickListener clickListener;

    DelayedDismissTask(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.TIP_TYPE, Integer.valueOf(this.clickListener.tipView.tipType));
        this.clickListener.tipView.eventHandler.onEntry(38, obtain, null);
        obtain.recycle();
    }
}
