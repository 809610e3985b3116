/*
 * Bridges a DataListener load to a ChannelListListener. When states arrive, the list is forwarded
 * unchanged to the listener, if one was given.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.List;

public final class ChannelListLoadTask extends DataListener
{

    final ChannelTipChecker controller;
    final ChannelListListener listener;

    public ChannelListLoadTask(ChannelTipChecker channelcontroller, ChannelListListener channellistlistener)
    {
        controller = channelcontroller;
        listener = channellistlistener;
    }

    @Override
    protected final void onStatesLoaded(List<ContentKey> list)
    {
        // With a null listener the loaded states are dropped.
        if(listener != null)
        {
            listener.onChannelsLoaded(list);
        }
    }
}
