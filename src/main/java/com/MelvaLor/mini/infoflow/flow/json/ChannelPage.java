package com.MelvaLor.mini.infoflow.flow.json;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.List;

/**
 * A page of items for a channel: page index, timestamp, card items and tags.
 */
public final class ChannelPage {
    public int pageIndex;
    public long timestamp;
    public List<Card> items;
    public List<String> tags;
}
