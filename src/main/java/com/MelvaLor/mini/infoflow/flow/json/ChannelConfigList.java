package com.MelvaLor.mini.infoflow.flow.json;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.List;

/**
 * Container pairing a list of Card items with ChannelConfig entries.
 */
public final class ChannelConfigList {
    public List<Card> items;
    public List<ChannelConfig> configs;
}
