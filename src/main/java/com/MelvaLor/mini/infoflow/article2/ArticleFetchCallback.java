/*
 * Callback for a paged article list. It parses the response and appends the new cards to the
 * repository's ItemBuffer. It then trims the buffer to at most 500 cards by dropping from the
 * front. The ProgressListener gets 0 when cards were added, 1 when the response held none, and 2
 * when the request failed.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.card.model.CardHolder;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class ArticleFetchCallback
    implements InfoflowCallback
{

    final ArticleRepository buffer;
    final ProgressListener callback;
    final String category;
    final long requestId;
    final int page;
    final int batchSize;

    public ArticleFetchCallback(ArticleRepository articlerepository, ProgressListener progresslistener, String s, long l, int i, int j)
    {
        buffer = articlerepository;
        callback = progresslistener;
        category = s;
        requestId = l;
        page = i;
        batchSize = j;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        CardHolder cardHolder = FeedJsonParser.parseArticleList((JSONObject)resultholder.data);
        // A missing or empty item list is reported as code 1 (no data), not as an error.
        if(cardHolder.entries.items != null && !cardHolder.entries.items.isEmpty())
        {
            ItemBuffer itembuffer = buffer.data;
            ArrayList arraylist = cardHolder.entries.items;
            itembuffer.items.addAll(arraylist);
            // For example, 480 existing cards plus 40 new ones give 520, so i = 20 and the first
            // 20 cards, the earliest appended, are collected for removal.
            if(itembuffer.items.size() > 500)
            {
                arraylist = new ArrayList();
                int i = itembuffer.items.size() - 500;
                for(Iterator iterator = itembuffer.items.iterator(); iterator.hasNext();)
                {
                    Card card = (Card)iterator.next();
                    if(i <= 0)
                    {
                        break;
                    }
                    i--;
                    arraylist.add(card);
                }

                // Cards are collected first and removed afterwards, so the list is not changed
                // while it is being iterated. removeAll matches by equals.
                itembuffer.items.removeAll(arraylist);
            }
            if(callback != null)
            {
                callback.onProgress(0);
            }
        } else
        if(callback != null)
        {
            callback.onProgress(1);
        }
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        if(callback != null)
        {
            callback.onProgress(2);
        }
    }
}
