/*
 * Runnable that puts a list of items into one Article as its images and dispatches the resulting
 * feed message for the stored channel id through MessageSender. The list and the channel id are
 * fixed at construction. run does nothing when the list is null or empty.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.channel.feed.MessageFactory;

import java.util.List;

final class FeedSendTask implements Runnable {
    final int channelId;
    final List items;
    final ChannelApiHandler handler;

    FeedSendTask(ChannelApiHandler channelApiHandler, List list, int i) {
        this.handler = channelApiHandler;
        this.items = list;
        this.channelId = i;
    }

    @Override
    public final void run() {
        if ((this.items != null) && (this.items.size() > 0)) {
            Article article = new Article();
            article.setImages(this.items);
            // The Article's own timestamp is passed into the message, and the true flag is passed
            // through unchanged to MessageFactory.
            MessageSender.getInstance().dispatch(MessageFactory.createMessage(article, article.timestamp, true, this.channelId));
        }
    }
}
