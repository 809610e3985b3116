/*
 * Base of the card hierarchy: it holds one ItemMeta model and converts it to and from a
 * ChannelConfig record. writeTo stores the id in url, the title text in etag and the subtitle text
 * in icon. It stores the flag as retryCount 1 or 2 and the grab time in the extras under
 * grab_time; loadRecord and loadGrabTime undo exactly that mapping. readFromCache and
 * readFromNetwork differ only in setting fromNetwork and, for network, keeping the record in
 * channelConfig. Subclasses in this package extend these methods, usually calling the super
 * version first.
 */
package com.MelvaLor.mini.infoflow.article;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.flow.json.JsonWrapper;
import com.MelvaLor.mini.infoflow.feed.model.item.ItemMeta;

public abstract class Card
{
    /**
     * Set only by readFromNetwork, to the record it loaded; cache loads leave it as it was.
     */
    public ChannelConfig channelConfig;
    public boolean fromNetwork;
    public int index;
    /**
     * Kept on the card rather than in data, and not written by writeTo.
     */
    private String extra;
    /**
     * Starts at -1 from the constructor; subclasses assign a CardType value or override getType
     * instead.
     */
    public int type;
    /**
     * Separate from data.grabTime; it starts at -1 and is not written by writeTo.
     */
    private long timestamp;
    protected ItemMeta data;
    public boolean hasPendingData;
    public ItemMeta pendingData;

    public Card(ItemMeta dataVar)
    {
        type = -1;
        timestamp = -1L;
        data = dataVar;
    }

    public Card()
    {
        this(new ItemMeta());
    }

    /**
     * Replaces data outright; hasPendingData and pendingData are left unchanged here.
     */
    public void applyPendingData(ItemMeta pending)
    {
        data = pending;
    }

    public int getType()
    {
        return this.type;
    }

    /**
     * Title text lives in data.extra, which writeTo stores as the record's etag.
     */
    public final String getTitle()
    {
        return data.extra;
    }

    public final void setTitle(String s)
    {
        data.extra = s;
    }

    public final long getGrabTime()
    {
        return data.grabTime;
    }

    public final void setGrabTime(long l)
    {
        data.grabTime = l;
    }

    /**
     * Subtitle text lives in data.recoId, which writeTo stores as the record's icon.
     */
    public final String getSubtitle()
    {
        return data.recoId;
    }

    public final void setSubtitle(String s)
    {
        data.recoId = s;
    }

    public final String getId()
    {
        return data.id;
    }

    public final void setId(String s)
    {
        data.id = s;
    }

    public final boolean isSelected()
    {
        return data.flagged;
    }

    public void setSelected(boolean flag)
    {
        data.flagged = flag;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long l)
    {
        timestamp = l;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String s)
    {
        extra = s;
    }

    public boolean isRecommend()
    {
        return false;
    }

    public boolean isDismissible()
    {
        return true;
    }
    
    public void writeTo(ChannelConfig channelconfig)
    {
        channelconfig.url = data.id;
        channelconfig.etag = data.extra;
        // The flag is encoded as 1 when set and 2 when clear. loadRecord treats only 1 as set, so
        // a record with retryCount 0 or any other value reads back unflagged.
        byte byte0 = ((byte) (!data.flagged ? 2 : 1));
        channelconfig.retryCount = byte0;
        channelconfig.icon = data.recoId;
        channelconfig.getExtras().putValue("grab_time", Long.valueOf(data.grabTime));
    }

    public void readFromCache(ChannelConfig channelconfig)
    {
        loadRecord(channelconfig);
        loadGrabTime(channelconfig.getExtras());
        fromNetwork = false;
    }

    /**
     * Keeps a reference to the loaded record in channelConfig, which readFromCache does not do.
     */
    public void readFromNetwork(ChannelConfig channelconfig)
    {
        loadRecord(channelconfig);
        loadGrabTime(channelconfig.getExtras());
        fromNetwork = true;
        channelConfig = channelconfig;
    }

    private void loadRecord(ChannelConfig channelconfig)
    {
        data.id = channelconfig.url;
        data.extra = channelconfig.etag;
        boolean flag;
        if(channelconfig.retryCount == 1)
            flag = true;
        else
            flag = false;
        data.flagged = flag;
        data.recoId = channelconfig.icon;
    }

    private void loadGrabTime(JsonWrapper jsonwrapper)
    {
        data.grabTime = jsonwrapper.getLong("grab_time");
    }
    
    /**
     * Two cards are equal when their data ids match. TextUtils.equals is used, so two null ids
     * also count as equal; type and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof Card) && TextUtils.equals(data.id, ((Card)obj).data.id);
    }
    

}
