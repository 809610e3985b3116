/*
 * Maps an author profile item to and from a ChannelConfig record. The fields are name, icon
 * thumbnail, description, follow state, follower count, home URL, wm_id and summary, each kept as
 * a keyed setting on top of what the FeedItemCard base stores. writeTo tags the record as type 11
 * and writes each field under the same key that readFromCache reads back. The two methods must
 * keep their key lists in step.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;

public final class AuthorCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard {

    public AuthorCard() {
        // The no-arg constructor supplies a fresh empty model, so the casts in readFromCache and
        // writeTo find the type they expect.
        this(new com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard());
    }

    public AuthorCard(com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard authorCard) {
        super(authorCard);
    }

    /**
     * Base fields are loaded first, then each setting is copied into the model. author_icon is a
     * nested JSON object that JsonArrayUtil turns into a Thumbnail.
     */
    @Override
    public final void readFromCache(ChannelConfig channelConfig) {
        super.readFromCache(channelConfig);
        com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard authorCard = (com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard) getData();
        authorCard.name = channelConfig.getSettings().getString("name");
        authorCard.authorIcon = (Thumbnail) JsonArrayUtil.parseObject(channelConfig.getSettings().getObject("author_icon"), Thumbnail.class);
        authorCard.desc = channelConfig.getSettings().getString("desc");
        authorCard.followed = channelConfig.getSettings().getBoolean("is_followed");
        authorCard.followerCount = channelConfig.getSettings().getInt("follower_cnt");
        authorCard.homeUrl = channelConfig.getSettings().getString("home_url");
        authorCard.wmId = channelConfig.getSettings().getString("wm_id");
        authorCard.summary = channelConfig.getSettings().getString("summary");
    }

    /**
     * Network data takes the same path as cached data, so both sources must use the same settings
     * layout.
     */
    @Override
    public final void readFromNetwork(ChannelConfig channelConfig) {
        readFromCache(channelConfig);
    }

    @Override
    public final void writeTo(ChannelConfig channelConfig) {
        super.writeTo(channelConfig);
        // The type is set after super.writeTo, so 11 is the value the record keeps even if the
        // base wrote one.
        channelConfig.type = 11;

        com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard authorCard = (com.MelvaLor.mini.infoflow.feed.model.item.AuthorCard) getData();
        channelConfig.putSetting("name", authorCard.name);
        channelConfig.putSetting("author_icon", JsonArrayUtil.toJsonObject(authorCard.authorIcon));
        channelConfig.putSetting("desc", authorCard.desc);
        channelConfig.putSetting("is_followed", Boolean.valueOf(authorCard.followed));
        channelConfig.putSetting("follower_cnt", Integer.valueOf(authorCard.followerCount));
        channelConfig.putSetting("home_url", authorCard.homeUrl);
        channelConfig.putSetting("wm_id", authorCard.wmId);
        channelConfig.putSetting("summary", authorCard.summary);
    }
}
