/*
 * Multi-image card that saves its images, tags and title-image link as ChannelConfig settings and
 * restores them from cache. writeTo and readFromCache use the same three keys. The network path
 * restores only title and subtitle, through loadRecord.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.feed.model.ImageInfo;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;

public final class MultiImageCard extends BaseCard {
    public List<ImageInfo> images;
    public ArticleLink titleImgHyperlink;
    public List<String> tags;

    public MultiImageCard() {
        this.type = CardType.MULTI_IMAGE;
    }

    @Override
    public final boolean isRecommend() {
        return true;
    }

    @Override
    public final void writeTo(ChannelConfig channelConfig) {
        super.writeTo(channelConfig);
        // Writes type 5; StockCard writes 4 and TopicVoteCard writes 3.
        channelConfig.type = 5;
        channelConfig.title = getData().title;
        channelConfig.subtitle = getUrl();
        channelConfig.putSetting("tags", JsonArrayUtil.toJsonStringArray(this.tags));
        channelConfig.putSetting("title_img_hyperlink", JsonArrayUtil.toJsonObject(this.titleImgHyperlink));
        channelConfig.putSetting("images", JsonArrayUtil.toJsonArray(this.images));
    }

    @Override
    public final void readFromCache(ChannelConfig channelConfig) {
        super.readFromCache(channelConfig);
        loadRecord(channelConfig);
        // Both lists and the link are replaced with new objects before parsing, so any earlier
        // contents are dropped.
        this.tags = new ArrayList();
        JsonArrayUtil.fillStringList(channelConfig.getSettings().getArray("tags"), this.tags);
        this.titleImgHyperlink = new ArticleLink();
        this.titleImgHyperlink.fromJson(channelConfig.getSettings().getObject("title_img_hyperlink"));
        this.images = new ArrayList();
        JsonArrayUtil.parseObjectList(channelConfig.getSettings().getArray("images"), this.images, ImageInfo.class);
    }

    @Override
    public final void readFromNetwork(ChannelConfig channelConfig) {
        super.readFromNetwork(channelConfig);
        loadRecord(channelConfig);
    }

    /**
     * Passes title to setSourceId and subtitle to setTimestamp, reversing the title and getUrl
     * values that writeTo stores.
     */
    private void loadRecord(ChannelConfig channelConfig) {
        setSourceId(channelConfig.title);
        setTimestamp(channelConfig.subtitle);
    }
}
