/*
 * Minimal card whose data is a plain BaseItem, typed CardType.DEFAULT; getData and getUrl read
 * that item.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;

public final class DefaultCard extends com.MelvaLor.mini.infoflow.article.Card
{

    public DefaultCard()
    {
        super(new BaseItem());
        type = CardType.DEFAULT;
    }

    public BaseItem getData()
    {
        return (BaseItem) data;
    }

    public String getUrl()
    {
        return getData().url;
    }
}
