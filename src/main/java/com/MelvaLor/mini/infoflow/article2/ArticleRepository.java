/*
 * Wraps one ItemBuffer that ArticleFetchCallback fills. It offers a per-key boolean lookup in the
 * buffer's seenKeys map and a bounds-checked card lookup by position.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Card;

public final class ArticleRepository
{

    public ItemBuffer data;

    ArticleRepository()
    {
        data = new ItemBuffer();
    }

    public final boolean getFlag(String s)
    {
        ItemBuffer itembuffer = data;
        boolean flag;
        // A key that is not present reads as false.
        if(itembuffer.seenKeys.containsKey(s))
        {
            Boolean value = (Boolean)itembuffer.seenKeys.get(s);
            flag = value.booleanValue();
        } else
        {
            flag = false;
        }
        return flag;
    }

    public final Card getArticle(int i)
    {
        ItemBuffer itembuffer = data;
        // i <= size - 1 is the same bound as i < size. An index outside it gives null.
        if(i >= 0 && i <= itembuffer.items.size() - 1)
        {
            return (Card)itembuffer.items.get(i);
        } else
        {
            return null;
        }
    }
}
