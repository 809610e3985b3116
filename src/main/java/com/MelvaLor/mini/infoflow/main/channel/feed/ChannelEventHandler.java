/*
 * Handles exactly one event code itself. Every event, including the handled one, is then passed on
 * to the delegate, and the delegate's boolean is returned. The context, store and card fields are
 * held for other code and are not read here.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;

import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.PhotoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.photo.PhotoCardHelper;

/**
 * Forwards page events to a delegate. For event 340 the source key of the
 * carried article is first handed to the photo card helper.
 */
public final class ChannelEventHandler extends DefaultPageCallbacks implements EntryVisitor {
    private final EntryVisitor delegate;

    final Context context;
    final StatCounter channelStore;
    PhotoCard cardView;

    public ChannelEventHandler(Context context, StatCounter channelStore,
                               EntryVisitor delegate) {
        this.context = context;
        this.channelStore = channelStore;
        this.delegate = delegate;
    }

    @Override
    public final boolean onEntry(int eventCode, PooledBundle data, PooledBundle response) {
        switch (eventCode) {
            // 0x154 is 340. When data is present it must carry an Article under CARD_DATA, because
            // the cast result is dereferenced directly.
            case 0x154:
                if (data != null) {
                    PhotoCardHelper.handleSourceKey(((Article) data.get(EventKeys.CARD_DATA)).getId());
                }
                break;
        }
        // Forwarding happens after the photo-card step, whatever the event code.
        return delegate.onEntry(eventCode, data, response);
    }
}
