/*
 * Event carrier that sends itself through a DataListener's handler: dispatch stores this object as
 * the message's obj and posts a copy made by Message.obtain, so the caller's message is not the
 * one queued. Nothing is sent when worker or the message is null.
 */
package com.MelvaLor.mini.infoflow.dao;

import android.os.Message;

import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfigList;

import java.util.List;
import java.util.Map;

/**
 * 事件分发
 */
public final class HandlerMessage {
    ChannelConfigList collector;
    public DataListener worker;
    CardInfo dispatcher;
    public List<String> tags;
    public long   timestamp;
    public Object payload;
    public Map<String, Integer> counters;

    public final void dispatch(Message message) {
        if (this.worker != null && message != null) {
            message.obj = this;
            DataListener worker = this.worker;
            if (message != null) {
                worker.handler.sendMessage(Message.obtain(message));
            }
        }
    }
}
