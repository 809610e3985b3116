/*
 * Card with ItemMeta data whose only change is setting type to CardType.FEED.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class FeedCard extends com.MelvaLor.mini.infoflow.article.Card
{
    public FeedCard()
    {
        type = CardType.FEED;
    }
}
