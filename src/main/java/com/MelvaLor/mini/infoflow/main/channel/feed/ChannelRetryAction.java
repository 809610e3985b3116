/*
 * Handles the outcome of a channel load: both paths refresh the handler first; success also
 * refreshes the channel card, marks the tip shown, sends event 25 to the parent if there is one
 * and schedules a DelayedLoadTask 300 ms later, while failure shows a themed toast.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.thread.TaskScheduler;

final class ChannelRetryAction implements LoadCallback {
    final BaseChannelHandler handler;

    ChannelRetryAction(BaseChannelHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess() {
        handler.refresh();
        ChannelConfig.getInstance().refreshChannelCard();
        ChannelConfig.getInstance().markTipShown();
        if (handler.parentHandler != null) {
            handler.parentHandler.onEntry(25, null, null);
        }
        BaseChannelHandler handlerLocal = handler;
        TaskScheduler.schedule(2, new DelayedLoadTask(handlerLocal), 300L);
    }

    @Override
    public final void onFailure() {
        handler.refresh();
        String message = ThemeDrawables.themeStringById(R.string.ki);
        ToastManager.getInstance().show(message, 0);
    }
}
