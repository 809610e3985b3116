/*
 * Concrete channel store whose default channel has id 100 and is fixed, subscribed and marked as
 * default. Incoming lists are made to contain that channel before they are adopted. Built lists
 * include channel 200 only when a name is given, and name lookup also searches subchannels.
 * updateChannel copies new state into the matching stored channel.
 */
package com.MelvaLor.mini.infoflow.channel;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DefaultChannelStore extends ChannelStoreBase
{

    DefaultChannelStore()
    {
    }

    @Override
    protected final Channel createDefaultChannel()
    {
        Channel channel= new Channel();
        channel.id=100L;
        channel.name="\u63A8\u8350";
        channel.fixed=true;
        channel.subscribed=true;
        channel.isDefault=true;
        return channel;
    }

    @Override
    protected final void updateChannels(List list)
    {
        // A null or empty list keeps the current channels rather than clearing them.
        if(list==null||list.isEmpty())
        {
            return;
        }
        boolean flag = false;
        // When id 100 is present, its flags are forced on in place; only the first channel with
        // that id is touched.
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Channel channel2 = (Channel)iterator.next();
            if(channel2.id == 100L)
            {
                channel2.isDefault = true;
                channel2.fixed = true;
                channel2.subscribed = true;
                flag = true;
                break;
            }
        }

        // Without id 100, a new default is put at the front and positions are renumbered. For
        // example, [A(0), B(1)] becomes [default(0), A(1), B(2)]. When id 100 was already present,
        // positions are left as they came.
        if(!flag)
        {
            list.add(0, createDefaultChannel());
            ChannelStoreBase.reindexChannels(list);
            InfoFlowManager.getInstance().getConfig().flush();
        }
        // The caller's list, possibly modified above, has its entries copied into the store's own
        // list.
        replaceChannels(list);
    }

    @Override
    protected final List buildChannels(String name)
    {
        // Channel 200 is included only when name is non-empty. Its stored name is overwritten
        // before copying, so the new name stays in the store. Every other channel is copied
        // unchanged.
        List list = new ArrayList();
        for(Iterator iterator = ((ChannelStoreBase) this).channels.iterator(); iterator.hasNext();)
        {
            Channel channel2 = (Channel)iterator.next();
            if(channel2!=null&&channel2.id==200)
            {
                if(!TextUtils.isEmpty(name))
                {
                    channel2.name=name;
                    list.add(channel2.copy());
                }
                continue;
            }
            list.add(channel2.copy());
        }

        return list;
    }

    /**
     * Overrides the base lookup to also search each top-level channel's subchannels, in the same
     * first-match order as getChannelFlag. Gives null when nothing matches.
     */
    @Override
    final String getChannelName(long channelId)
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


                if(channel.subChannels!=null)
                {
                    Iterator iterator1 = channel.subChannels.iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                        {
                            break;
                        }
                        Channel channel1 = (Channel)iterator1.next();
                        if(channel1.id==channelId)
                        {
                            return channel1.name;
                        }
                    } while(true);
                }
            }
        }

        return null;
    }

    /**
     * A null argument is ignored. Otherwise only the first top-level channel with the same id
     * takes the new values through setCurrentFrom. Subchannels are not searched, and an unknown id
     * changes nothing.
     */
    final void updateChannel(Channel channel)
    {
        if(channel==null)
        {
            return;
        }
        else
        {
            for(Iterator iterator = channels.iterator(); iterator.hasNext();)
            {
                Channel channel1 = (Channel)iterator.next();
                if(channel1.id==channel.id)
                {
                    channel1.setCurrentFrom(channel);
                    break;
                }
            }
            return;
        }
    }
}
