/*
 * Card for a ranking block holding subtitle strings, a background thumbnail, a list of NamedInfo
 * ranks and left and right click URLs. writeTo tags the record as type 12 and keeps subtitles,
 * background and ranks in the meta, and the two click URLs in the settings. loadRecord restores
 * the meta part for both cache and network reads; only the cache read also restores the click
 * URLs.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.flow.json.JsonWrapper;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;

public final class RankCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard {
    public List<String> subTitles;
    public String clickUrlLeft;
    public String clickUrlRight;
    public Thumbnail bgImage;
    public List<NamedInfo> ranks;

    public RankCard() {
        this(new BaseItem());
    }

    public RankCard(BaseItem feedItem) {
        super(feedItem);
    }

    @Override
    public final void writeTo(ChannelConfig channelConfig) {
        super.writeTo(channelConfig);
        channelConfig.type = 12;
        channelConfig.getMeta().putValue("sub_title", JsonArrayUtil.toJsonStringArray(this.subTitles));
        channelConfig.getMeta().putValue("bg_img", this.bgImage);
        channelConfig.getMeta().putValue("ranks", JsonArrayUtil.toJsonArray(this.ranks));
        JsonWrapper settings = channelConfig.getSettings();
        settings.putValue("click_url_left", this.clickUrlLeft);
        settings.putValue("click_url_right", this.clickUrlRight);
    }

    @Override
    public final void readFromCache(ChannelConfig channelConfig) {
        super.readFromCache(channelConfig);
        loadRecord(channelConfig);
        JsonWrapper settings = channelConfig.getSettings();
        this.clickUrlLeft = settings.getString("click_url_left");
        this.clickUrlRight = settings.getString("click_url_right");
    }

    /**
     * Reads only the meta fields, so clickUrlLeft and clickUrlRight keep whatever values they held
     * before, which is null on a new card.
     */
    @Override
    public final void readFromNetwork(ChannelConfig channelConfig) {
        super.readFromNetwork(channelConfig);
        loadRecord(channelConfig);
    }

    private void loadRecord(ChannelConfig channelConfig) {
        // Fresh lists are made on every load, so earlier contents are dropped rather than merged.
        this.subTitles = new ArrayList<String>();
        JsonArrayUtil.fillStringList(channelConfig.getMeta().getArray("sub_title"), this.subTitles);
        this.bgImage = (Thumbnail) channelConfig.getMeta().getModel("bg_img", Thumbnail.class);
        this.ranks = new ArrayList<NamedInfo>();
        JsonArrayUtil.parseObjectList(channelConfig.getMeta().getArray("ranks"), this.ranks, NamedInfo.class);
    }
}
