/*
 * Card backed by an ItemListHolder that exposes the ids of its items as tags through TagSource.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.ItemListHolder;

public final class TagListCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard
    implements TagSource
{

    /**
     * Private, so outside code gets a card only through the no-arg constructor, with an empty
     * holder.
     */
    private TagListCard(ItemListHolder itemlistholder)
    {
        super(itemlistholder);
    }

    public TagListCard()
    {
        this(new ItemListHolder());
    }

    public final ItemListHolder getModel()
    {
        return (ItemListHolder)data;
    }

    /**
     * Collects each item's id in list order. A null item list gives an empty list, and duplicate
     * or null ids are kept as they are.
     */
    @Override
    public final List<String> getTags()
    {
        List<String> arraylist = new ArrayList<String>();
        if(((ItemListHolder)data).items != null)
        {
            for(BaseItem baseitem : ((ItemListHolder)data).items)
                arraylist.add(baseitem.id);
        }
        return arraylist;
    }

    @Override
    public final BaseItem getData()
    {
        return (ItemListHolder)data;
    }
}
