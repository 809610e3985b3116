/*
 * Runs on a task posted by ChannelResponseListener. It parses the JSON object held by the response
 * into a list of articles, then places that list in a new result holder.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import java.util.List;

import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

/** Parses the JSON response into articles and wraps them in a new result holder. */
final class ChannelLoadTask implements Runnable {
    final ChannelResponseListener owner;
    final ResultHolder response;

    ChannelLoadTask(ChannelResponseListener listener, ResultHolder result) {
        this.owner = listener;
        this.response = result;
    }

    @Override
    public final void run() {
        // response.data must be a JSONObject. The posting listener only schedules this task when
        // data is non-null.
        List<Article> articles = FeedJsonParser.parseItemMap((JSONObject) response.data);

        ResultHolder<List<Article>> holder = new ResultHolder<List<Article>>();
        holder.data = articles;
    }
}
