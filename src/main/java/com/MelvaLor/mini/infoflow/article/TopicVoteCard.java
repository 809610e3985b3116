/*
 * Vote-topic card whose VoteTopic holds a topic id, a thumbnail, two option descriptions and their
 * vote counts. writeTo stores these six values as ChannelConfig settings after the FeedItemCard
 * fields, and readFromCache reads them back under the same keys. Network reads reuse the cache
 * path.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteTopic;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

public final class TopicVoteCard extends FeedItemCard {

    public TopicVoteCard() {
        this(new VoteTopic());
    }

    public TopicVoteCard(final VoteTopic data) {
        super(data);
    }

    public final String getThumbnail() {
        return ((VoteTopic) data).thumbnail;
    }

    public final String getNegativeDesc() {
        return ((VoteTopic) data).negativeDesc;
    }

    public final String getPositiveDesc() {
        return ((VoteTopic) data).positiveDesc;
    }

    public final int getNegativeVotes() {
        return ((VoteTopic) data).negativeVotes;
    }

    public final int getPositiveVotes() {
        return ((VoteTopic) data).positiveVotes;
    }

    @Override
    public final void writeTo(final ChannelConfig channelConfig) {
        super.writeTo(channelConfig);
        // Writes type 3. The thumbnail goes under "topic_thumbnail", a key that readFromCache must
        // match.
        channelConfig.type = 3;
        channelConfig.putSetting("topic_id", ((VoteTopic) data).topicId);
        channelConfig.putSetting("topic_thumbnail", ((VoteTopic) data).thumbnail);
        channelConfig.putSetting("negative_desc", ((VoteTopic) data).negativeDesc);
        channelConfig.putSetting("positive_desc", ((VoteTopic) data).positiveDesc);
        channelConfig.putSetting("negative_votes", ((VoteTopic) data).negativeVotes);
        channelConfig.putSetting("positive_votes", ((VoteTopic) data).positiveVotes);
    }

    @Override
    public final void readFromCache(final ChannelConfig channelConfig) {
        // The base fields are restored before the six topic settings, and each key mirrors one in
        // writeTo.
        super.readFromCache(channelConfig);
        ((VoteTopic) data).topicId = channelConfig.getSettings().getString("topic_id");
        ((VoteTopic) data).thumbnail = channelConfig.getSettings().getString("topic_thumbnail");
        ((VoteTopic) data).negativeDesc = channelConfig.getSettings().getString("negative_desc");
        ((VoteTopic) data).positiveDesc = channelConfig.getSettings().getString("positive_desc");
        ((VoteTopic) data).negativeVotes = channelConfig.getSettings().getInt("negative_votes");
        ((VoteTopic) data).positiveVotes = channelConfig.getSettings().getInt("positive_votes");
    }

    @Override
    public final void readFromNetwork(final ChannelConfig channelConfig) {
        // Network data is read exactly like cached data, settings included.
        readFromCache(channelConfig);
    }

    /**
     * Returns the same object as getData, typed as VoteTopic.
     */
    public final VoteTopic getTopic() {
        return (VoteTopic) data;
    }

    @Override
    public final BaseItem getData() {
        return (VoteTopic) data;
    }
}
