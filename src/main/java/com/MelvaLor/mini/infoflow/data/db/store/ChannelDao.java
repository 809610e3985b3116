/*
 * Declares channel storage operations: replace or read the whole list, save one channel, and get
 * or set a channel's refresh time by id.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

public interface ChannelDao {
    public abstract void replaceAll(List<Channel> channels);

    public abstract List<Channel> getAll();

    public abstract void save(Channel channel);

    public abstract long getRefreshTime(long channelId);

    public abstract void setRefreshTime(long channelId, long refreshTime);
}
