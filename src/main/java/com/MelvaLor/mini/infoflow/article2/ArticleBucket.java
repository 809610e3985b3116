/*
 * Holds one ordered list of cards with lookup maps by card id and by title, plus a list of ignored
 * keys. Callers read cards by position and cap the list with removeOldest. removeOldest keeps the
 * id map, the ignored keys and the title map in step with the list.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleBucket
{

    private static final String TAG = ArticleBucket.class.getName();
    public Card selected;
    public List<Card> articles;
    HashMap<String,Card> articlesByKey;
    HashMap<String,List<Card>> articlesByGroup;
    List<String> ignoredKeys;

    public ArticleBucket()
    {
        articles = new ArrayList();
        articlesByKey = new HashMap();
        articlesByGroup = new HashMap();
        ignoredKeys = new ArrayList();
    }

    public final int size()
    {
        return articles.size();
    }

    /**
     * Shrinks the list to i entries by removing from the end, so the last entries are treated as
     * the oldest. For example, with 12 cards and i = 10, j = 2 and the final two cards go. If i is
     * at least the current size, j is not positive and nothing happens. Each removed card's id
     * leaves the id map and the ignored keys, and its title leaves the group map.
     */
    public final void removeOldest(int i)
    {
        int j = articles.size() - i;
        if(j > 0)
        {
            (new StringBuilder("Need remove ")).append(j).append(" oldest articles!!!");
            for(int k = 0; k < j; k++)
            {
                Card card = (Card)articles.remove(articles.size() - 1);
                // A null entry is still removed from the list and counts toward j, but it has no
                // keys to clear.
                if(card == null)
                {
                    continue;
                }
                String s = card.getId();
                if(!TextUtils.isEmpty(s))
                {
                    articlesByKey.remove(s);
                    if(ignoredKeys.contains(s))
                    {
                        ignoredKeys.remove(s);
                    }
                }
                if(!TextUtils.isEmpty(card.getTitle()))
                {
                    articlesByGroup.remove(card.getTitle());
                }
            }

        }
    }

    public final void ignoreKey(String s)
    {
        ignoredKeys.add(s);
    }

    /**
     * An out-of-range index, including a negative one, gives null instead of throwing.
     */
    public final Card getArticle(int i)
    {
        if(i >= 0 && i < articles.size())
        {
            return (Card)articles.get(i);
        } else
        {
            return null;
        }
    }
}
