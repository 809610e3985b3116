/*
 * Builds an ARTICLE_STAT message that carries the article as obj and the boolean flag as arg1 (1
 * for true, 0 for false). arg2 is passed through unchanged, and the channel id goes in a data
 * bundle under the key "channelId".
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.base.cache.MessageIds;

public final class MessageFactory {

    /**
     * 构建携带文章与频道 id 的消息
     */
    public static Message createMessage(Article data, long channelId, boolean arg1, int arg2) {
        Message msg = new Message();
        msg.what = MessageIds.ARTICLE_STAT;
        msg.obj = data;
        msg.arg1 = arg1 ? 1 : 0;
        msg.arg2 = arg2;

        Bundle bundle = new Bundle();
        bundle.putLong("channelId", channelId);
        msg.setData(bundle);

        return msg;
    }

}
