/*
 * Serves as a base class for callers of DaoManager: subclasses override only the callbacks they
 * need, and the rest stay empty. Each instance creates its own ListenerHandler on the main looper
 * and passes itself as both listener and owner. As a result, the callbacks run on the main thread.
 */
package com.MelvaLor.mini.infoflow.dao;

import android.os.Looper;

import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfigList;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.List;
import java.util.Map;

public abstract class  DataListener {

    ListenerHandler handler =
            new ListenerHandler(this, Looper.getMainLooper(),
                    this);

    protected void onConfigLoaded(CardInfo dispatcher, Map<String,
            Integer> counters) {
    }

    protected void onDetailLoaded(ChannelConfigList collector) {
    }

    protected void onCountLoaded(Map<String, Integer> counters) {
    }

    protected void onItemsLoaded(List<Channel> items) {
    }

    protected void onItemsSaved(List<Channel> items) {
    }

    protected void onStatesLoaded(List<ContentKey> payload) {
    }

    protected void onRecordsLoaded(List<KeyValueSet> payload) {
    }

}
