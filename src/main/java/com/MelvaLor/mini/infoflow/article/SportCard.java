/*
 * Card for a list of sports matches, backed by a GameList item. The matches travel as a JSON array
 * under the sportlives setting, and the record is written with type 2.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.List;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.feed.model.MatchInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.GameList;

/**
 * 体育比赛卡片
 */
public final class SportCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard {

    public SportCard() {
        this(new GameList());
    }

    public SportCard(GameList gameList) {
        super(gameList);
    }

    /**
     * The cast requires data to remain a GameList.
     */
    @Override
    public final BaseItem getData() {
        return (GameList) this.data;
    }

    @Override
    public final void readFromCache(ChannelConfig channelConfig) {
        super.readFromCache(channelConfig);
        // Parsed MatchInfo objects go into the item's existing games list.
        JsonArrayUtil.parseObjectList(channelConfig.getSettings().getArray("sportlives"), ((GameList) this.data).games, MatchInfo.class);
    }

    /**
     * Network reads reuse the cache path, so both sources must supply sportlives in the same form.
     */
    @Override
    public final void readFromNetwork(ChannelConfig channelConfig) {
        readFromCache(channelConfig);
    }

    @Override
    public final void writeTo(ChannelConfig channelConfig) {
        super.writeTo(channelConfig);
        channelConfig.type = 2;
        channelConfig.putSetting("sportlives", JsonArrayUtil.toJsonArray(((GameList) this.data).games));
    }

    /**
     * Returns the item's own list, so changes the caller makes show up in the card and in the next
     * writeTo.
     */
    public final List<MatchInfo> getSportLives() {
    	return ((GameList) this.data).games;
    }
}
