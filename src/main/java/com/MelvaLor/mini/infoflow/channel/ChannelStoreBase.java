/*
 * Abstract store for the channel list, where each top-level Channel may hold subchannels. It
 * offers lookup by id, reading and writing refresh times, copying, and loading from a JSON string
 * in config. Loading falls back to a default channel when nothing is parsed. Subclasses decide how
 * display lists are built, how updates are merged and what the default channel is. Loaded lists
 * get positions renumbered to match list order.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChannelStoreBase
{

    /**
     * The live list. replaceChannels refills this same object, so earlier references to it see the
     * new contents.
     */
    protected List channels;

    public ChannelStoreBase()
    {
        channels = new ArrayList();
    }

    final boolean isEmpty()
    {
        return channels.isEmpty();
    }

    /**
     * Clear comes before addAll. Passing this store's own list would empty it.
     */
    public final void replaceChannels(List list)
    {
        channels.clear();
        channels.addAll(list);
    }

    /**
     * This base version checks top-level channels only and gives null when there is no match.
     */
    String getChannelName(long channelId)
    {
        Channel channel;
        Iterator iterator;
        if(channels!=null&&channels.size()>0)
        {
            iterator = channels.iterator();
            while(iterator.hasNext())
            {
                channel = (Channel)iterator.next();
                if(channel.id==channelId)
                {
                    return channel.name;
                }
            }
        }

        return null;
    }

    protected abstract List buildChannels(String s);

    /**
     * Search order: each top-level channel, then its subchannels, then the next top-level channel.
     * The first match's refreshTime is returned, and -1 means no channel has that id.
     */
    final long getChannelFlag(long channelId)
    {
        long refreshTime;
        if(!channels.isEmpty())
        {
            Iterator iterator = channels.iterator();
            while(iterator.hasNext())
            {
                Channel channel = (Channel)iterator.next();
                if(channel.id==channelId)
                {
                    refreshTime= channel.refreshTime;
                    return refreshTime;
                }

                Iterator subIterator;
                Channel subChannel;
                // The do-while with break is a plain walk over the subchannels until one matches
                // or the list ends.
                if(channel.hasSubChannels())
                {
                    subIterator = channel.subChannels.iterator();
                    do
                    {
                        if(!subIterator.hasNext())
                        {
                            break;
                        }
                        subChannel = (Channel)subIterator.next();
                        if(subChannel.id==channelId)
                        {
                            refreshTime= subChannel.refreshTime;
                            return refreshTime;
                        }
                    } while (true);
                }
            }

        }
        refreshTime=-1;
        return refreshTime;
    }

    /**
     * Unlike the getter, this does not stop at the first match. Every matching top-level channel
     * is updated. Inside each non-matching one, at most its first matching subchannel is updated.
     * An empty list changes nothing.
     */
    final void setChannelFlag(long channelId, long flagValue)
    {
        if(!channels.isEmpty())
        {
            Iterator iterator = channels.iterator();
            while(iterator.hasNext())
            {
                Channel channel = (Channel)iterator.next();
                if(channel.id==channelId)
                {
                    channel.refreshTime=flagValue;
                }
                else
                {
                    if(channel.hasSubChannels())
                    {
                        Iterator iterator1 = channel.subChannels.iterator();
                        while(iterator1.hasNext())
                        {
                            Channel channel1 = (Channel)iterator1.next();
                            if(channel1.id==channelId)
                            {
                                channel1.refreshTime=flagValue;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    final List copyChannels()
    {
        ArrayList arraylist = new ArrayList();
        // The new list holds what each channel's copy() returns, so adding or removing entries
        // does not affect the store's list.
        for(Iterator iter = channels.iterator(); iter.hasNext(); arraylist.add(((Channel)iter.next()).copy()));
        return arraylist;
    }


    protected abstract void updateChannels(List<Channel> list);

    protected abstract Channel createDefaultChannel();


    /**
     * Sets each channel's position to its index; for example, the third entry gets 2.
     */
    protected static void reindexChannels(List list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            ((Channel)list.get(i)).position = i;
        }
    }

    /**
     * Reads the config string for code i and keeps the channels parsed from it. The local list
     * shadows the field, so the stored channels are not changed here; callers must store the
     * result.
     */
    final List loadChannels(int i)
    {
        ArrayList channels = new ArrayList();
        String s = InfoFlowManager.getInstance().getConfig().getStringByCode(i);
        try
        {
            ChannelResponse response = FeedJsonParser.parseResponse(s);
            if(response != null && response.channels != null)
            {
                channels.addAll(response.channels);
            }
        }
        catch(Exception exception)
        {
            InfoFlowManager.getInstance().getConfig().remove(exception.toString());
            com.google.a.a.a.a.a.a_2.a();
        }
        // This is reached both after a parse exception and after a response with no channels, so
        // the returned list always has at least one entry.
        if(channels.isEmpty())
        {
            channels.add(createDefaultChannel());
        }
        reindexChannels(channels);
        return channels;
    }

}
