/*
 * Card carrying a recommendation description and an integer strategy in its settings. It is
 * written with record type 7 and reported as CardType.RECOMMEND by getType, while the inherited
 * type field stays -1.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

/**
 * 推荐卡片
 */
public final class RecommendCard extends com.MelvaLor.mini.infoflow.article.Card
{
    String recoDesc;
    public int strategy;


    @Override
    public final void readFromCache(ChannelConfig channelconfig)
    {
        super.readFromCache(channelconfig);
        recoDesc = channelconfig.getSettings().getString("reco_desc");
        strategy = channelconfig.getSettings().getInt("strategy");
    }

    /**
     * Delegates to readFromCache, so a network load leaves fromNetwork false and channelConfig
     * untouched, exactly like a cache load.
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
        channelconfig.type = 7;
        channelconfig.putSetting("reco_desc", recoDesc);
        channelconfig.putSetting("strategy", Integer.valueOf(strategy));
    }

    @Override
    public final int getType()
    {
        return CardType.RECOMMEND;
    }

    @Override
    public final boolean isRecommend()
    {
        return true;
    }

}
