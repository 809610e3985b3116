/*
 * Callback that turns the response's data.articles JSON array into a list of Article objects and
 * passes it to a LoadListener. A failed request calls onFailed instead. With no listener, neither
 * case does anything.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleListCallback
    implements InfoflowCallback
{

    final FeedCache controller;
    final LoadListener listener;

    public ArticleListCallback(FeedCache cache, LoadListener loadlistener)
    {
        controller = cache;
        listener = loadlistener;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        if(listener != null)
        {
            Object obj = resultholder.data;
            ArrayList arraylist = new ArrayList();
            // If any level is missing (the data, the data object or the articles array), the list
            // stays empty. onLoaded still fires with that empty list, so an empty feed and a
            // missing one look the same to the listener.
            if(obj != null)
            {
                obj = ((JSONObject) (obj)).optJSONObject("data");
                if(obj != null)
                {
                    obj = ((JSONObject) (obj)).optJSONArray("articles");
                    if(obj != null)
                    {
                        for(int i = 0; i < ((JSONArray) (obj)).length(); i++)
                        {
                            // optJSONObject gives null for a non-object element, and that null is
                            // passed to fromJson as is.
                            arraylist.add(Article.fromJson(((JSONArray) (obj)).optJSONObject(i), false));
                        }

                    }
                }
            }
            listener.onLoaded(arraylist);
        }
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        if(listener != null)
        {
            listener.onFailed();
        }
    }
}
