/*
 * Card that cannot be dismissed and carries an enterDesc text in the record's meta under
 * enter_desc. writeTo marks the record as type 6 and puts the item title in title and the URL in
 * subtitle. loadRecord runs after either base read and passes title to setSourceId and subtitle to
 * setTimestamp.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

public final class EnterCard extends com.MelvaLor.mini.infoflow.article.BaseCard
{
    public String enterDesc;

    public EnterCard()
    {
        type = CardType.ENTER;
    }

    @Override
    public final boolean isDismissible()
    {
        return false;
    }

    @Override
    public final void readFromCache(ChannelConfig channelconfig)
    {
        super.readFromCache(channelconfig);
        // The base read runs first, so the values from loadRecord are applied last.
        loadRecord(channelconfig);
    }

    @Override
    public final void readFromNetwork(ChannelConfig channelconfig)
    {
        super.readFromNetwork(channelconfig);
        loadRecord(channelconfig);
    }

    @Override
    public final void writeTo(ChannelConfig channelconfig)
    {
        super.writeTo(channelconfig);
        channelconfig.type = 6;
        channelconfig.title = (getData()).title;
        channelconfig.getMeta().putValue("enter_desc", enterDesc);
        channelconfig.subtitle = getUrl();
    }

    private void loadRecord(ChannelConfig channelconfig)
    {
        setSourceId(channelconfig.title);
        enterDesc = channelconfig.getMeta().getString("enter_desc");
        setTimestamp(channelconfig.subtitle);
    }
}
