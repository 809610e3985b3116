/*
 * Non-dismissible card that stores a URL, its description and an integer strategy in the settings.
 * It is written with record type 8 and reported as CardType.URL by getType.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

public final class UrlCard extends Card
{
    public String url;
    String urlDesc;
    public int strategy;

    public UrlCard()
    {
    }

    @Override
    public final int getType()
    {
        return CardType.URL;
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
        url = channelconfig.getSettings().getString("url");
        urlDesc = channelconfig.getSettings().getString("url_desc");
        strategy = channelconfig.getSettings().getInt("strategy");
    }

    /**
     * Delegates to readFromCache, so network loads leave fromNetwork false and channelConfig
     * untouched.
     */
    @Override
    public final void readFromNetwork(ChannelConfig channelconfig)
    {
        readFromCache(channelconfig);
    }

    @Override
    public final void writeTo(ChannelConfig channelconfig)
    {
        super.writeTo(channelconfig);
        // Set after super.writeTo, so 8 is the type the record keeps.
        channelconfig.type = 8;
        channelconfig.putSetting("url", url);
        channelconfig.putSetting("url_desc", urlDesc);
        channelconfig.putSetting("strategy", Integer.valueOf(strategy));
    }
}
