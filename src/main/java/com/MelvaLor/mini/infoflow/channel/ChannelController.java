/*
 * Base controller over a ChannelStoreBase. It reads channel lists through the store and answers
 * pinned and name queries. Refresh and cached loads both go to fetchChannels with a flag; that
 * method does nothing here and is meant for subclasses. Subclasses return fetched lists through
 * the two notify methods, which store the list first and then call the callback. Two static
 * helpers give a once-per-day check using a stored month-day string.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChannelController
{

    /**
     * Left null by the constructor; it must be set before any method that reads the store.
     */
    protected ChannelStoreBase store;

    public ChannelController()
    {
    }

    public final List<Channel> getChannels()
    {
        // getChannelKey returns null here unless a subclass overrides it, so buildChannels may get
        // null.
        String key = getChannelKey();
        List channels = store.buildChannels(key);
        return channels;
    }

    /**
     * Only entries of the list returned by getChannels are checked. A match needs both the same id
     * and isDefault.
     */
    public final boolean isChannelPinned(long l)
    {
        boolean flag;
        for(Iterator iterator = getChannels().iterator(); iterator.hasNext();)
        {
            Channel channel = (Channel)iterator.next();
            if(channel.id == l && channel.isDefault)
            {
                flag = true;
                return flag;
            }
        }

        flag = false;
        return flag;
    }

    public String getChannelName(long l)
    {
        return store.getChannelName(l);
    }

    protected String getChannelKey(){
        return null;
    }

    public final void refreshChannels(ChannelListCallback channellistcallback)
    {
        // true means a refresh, and false in loadCachedChannels means a cached load; each subclass
        // decides what the flag does.
        fetchChannels(true, channellistcallback);
    }

    protected void fetchChannels(boolean flag, ChannelListCallback channellistcallback){}

    public final void loadCachedChannels(ChannelListCallback channellistcallback)
    {
        fetchChannels(false, channellistcallback);
    }

    protected final void setChannelsAndNotify(List list, ChannelListCallback channellistcallback)
    {
        storeChannels(list);
        if(channellistcallback != null)
        {
            // The callback gets the store-built list (via buildChannels with the channel key), not
            // raw copies.
            channellistcallback.onChannels(getChannels());
        }
    }

    protected final void setCachedChannelsAndNotify(List list, ChannelListCallback channellistcallback)
    {
        storeChannels(list);
        if(channellistcallback != null)
        {
            // Unlike setChannelsAndNotify, this reports plain copies of the stored channels,
            // without buildChannels.
            channellistcallback.onChannels(store.copyChannels());
        }
    }

    private void storeChannels(List list)
    {
        store.updateChannels(list);
    }

    protected final List getStoredChannels()
    {
        return store.copyChannels();
    }

    /**
     * True when the value saved under key s differs from today's month-day string. It is also true
     * when nothing was saved, since the default is an empty string. A value saved on an earlier
     * day therefore gives true, and one saved today gives false.
     */
    protected static boolean isDateStale(String s)
    {
        String s1 = createDateFormat().format(new Date());
        return !s1.equals(InfoFlowManager.getInstance().getConfig().getString(s, ""));
    }

    /**
     * Saving today's string makes isDateStale return false for the same key until the day changes.
     */
    protected static void saveTodayDate(String s)
    {
        String s1 = createDateFormat().format(new Date());
        InfoFlowManager.getInstance().getConfig().putString(s, s1);
    }

    /**
     * A new formatter is made on each call, with month and day only, in the default locale and
     * time zone.
     */
    private static SimpleDateFormat createDateFormat()
    {
        return new SimpleDateFormat("MM-dd");
    }
}
