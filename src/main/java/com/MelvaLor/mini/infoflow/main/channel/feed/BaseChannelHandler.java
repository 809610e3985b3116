/*
 * Controller that reacts to event 224 by passing the selected tag list from the event bundle to
 * ChannelConfig for loading. It hands ChannelConfig a ChannelRetryAction bound to this handler as
 * the load callback. refresh closes the current page through the page manager, the three message
 * hooks do nothing, and onEntry returns false for every event.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.os.Message;

import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.ChannelListAdapter;

import java.util.ArrayList;

public final class BaseChannelHandler extends BaseController implements EntryVisitor, WindowCallback {
    ChannelListAdapter feedView;
    EntryVisitor parentHandler;


    public BaseChannelHandler(EntryVisitor listener, HostContext host) {
        this.parentHandler = listener;
        this.setHost(host);
    }

    @Override
    public final boolean onEntry(int event, PooledBundle data, PooledBundle result) {
        // Only event 224 with a non-null bundle starts a load; any other event, or a null bundle,
        // returns false without doing anything.
        if (224 == event) {
            if (data != null) {
                // The SELECTED_TAGS value is cast to a raw ArrayList, so a value of any other type
                // throws ClassCastException here.
                ArrayList<String> channels = (ArrayList) data.get(EventKeys.SELECTED_TAGS);
                ChannelConfig.getInstance().loadChannels(channels, new ChannelRetryAction(this));
            }
        }
        return false;
    }


    @Override
    public final void refresh() {
        // Refreshing this controller dismisses the current page instead of reloading its data.
        getPageManager().closeCurrent(true);
    }

    @Override
    public final void handleMessage(int messageId, Message msg) {}

    @Override
    public final void handleNotification(int messageId, Message msg) {}

    @Override
    public final Object handleSyncMessage(int messageId, Message msg) {
        return null;
    }
}
