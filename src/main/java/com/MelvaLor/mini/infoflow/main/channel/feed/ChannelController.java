/*
 * Sits between the channel page and a delegate EntryVisitor. onEntry handles one event code itself
 * and returns the delegate's result for every other code. The ChannelEditView is created on first
 * use, with this controller as both of its callbacks. View wrapping and preview mode are passed on
 * to the StatCounter.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.ChannelEditView;

/**
 * Channel page controller. Owns a lazily created {@link ChannelEditView}
 * and forwards unhandled events to its delegate.
 */
public final class ChannelController extends DefaultPageCallbacks implements EntryVisitor {
    private final EntryVisitor delegate;
    private final Context context;

    final StatCounter channelStore;
    private ChannelEditView editor;

    public ChannelController(Context context, StatCounter channelStore, EntryVisitor delegate) {
        this.context = context;
        this.delegate = delegate;
        this.channelStore = channelStore;
    }

    /** Event 202 is passed on to the delegate as event 278; other events go to the delegate unchanged. */
    @Override
    public final boolean onEntry(final int eventCode, PooledBundle data, PooledBundle response) {
        boolean handled = false;
        switch (eventCode) {
            case 0xCA:
                if (data != null) {
                    delegate.onEntry(0x116, data, null);
                }
                // Event 202 counts as handled even when data is null and nothing is forwarded. The
                // delegate's result for 278 is ignored.
                handled = true;
                break;
            default:
                handled = delegate.onEntry(eventCode, data, response);
                break;
        }
        return handled;
    }

    public final ChannelEditView getEditor() {
        if (editor == null) {
            // Created only once; later calls return the same editor.
            editor = new ChannelEditView(context, this, this);
        }
        return editor;
    }

    @Override
    public final View wrapView(View view) {
        // Only HistoryEntry views are wrapped; any other view gives null.
        return view instanceof HistoryEntry ? channelStore.wrapEntry((HistoryEntry) view) : null;
    }

    @Override
    public final void setPreviewMode(boolean preview) {
        // Pending editor changes are committed before the store's preview mode changes. The editor
        // must already exist through getEditor.
        editor.commitChanges(-1L, false);
        channelStore.setPreviewMode(preview);
    }
}
