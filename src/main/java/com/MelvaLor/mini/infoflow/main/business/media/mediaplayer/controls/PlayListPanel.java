/*
 * Controller that owns a FrameLayout with id 33, which starts hidden and is used to show the
 * playlist. Registration maps bits in event 33 onto ExtendStatus values, and PlayListEventHandler
 * applies each value by hiding the container or filling it. Item commands pass straight through to
 * the parent, node checks always return false, and theme changes reach the playlist view only once
 * it has been created.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistView;

import java.util.List;

public final class PlayListPanel extends BaseController<ExtendStatus> {
    /**
     * Null until the first PlayList event creates it. applyTheme checks for that null.
     */
    PlaylistView adapter;
    public FrameLayout container;

    public PlayListPanel(Context context, PairPredicate pairPredicate) {
        super(context, pairPredicate);
        this.container = new FrameLayout(this.context);
        this.container.setOnClickListener(new ShareClickListener(this));
        this.container.setId(33);
        // Stays GONE until event 33 resolves to PlayList.
        this.container.setVisibility(8);
    }

    @Override
    public final boolean isSameNode(int eventId, PooledBundle eventData, PooledBundle extraData) {
        // Declines every event, so this panel never reports a node match.
        return false;
    }

    @Override
    public final boolean isSameItem(int eventId, PooledBundle eventData, PooledBundle extraData) {
        // Returns the parent's answer unchanged, which lets this panel's own listeners send
        // commands upward through it.
        return this.parent.isSameItem(eventId, eventData, extraData);
    }

    @Override
    protected final void collectTypes(List<Class<?>> list) {
        // ExtendStatus is the only type this controller adds to the list.
        list.add(ExtendStatus.class);
    }

    @Override
    protected final void registerHandlers(EventRegistry<ExtendStatus> eventRegistry) {
        // Event 33 switches the panel between hidden and the play list
        eventRegistry.on(new int[]{33}).mask(ExtendStatus.None.bit).to(ExtendStatus.None)
                .mask(ExtendStatus.PlayList.bit).to(ExtendStatus.PlayList);
        // This handler receives the ExtendStatus mapped above and changes the container
        // accordingly.
        eventRegistry.add(new PlayListEventHandler(this));
    }

    @Override
    public final void applyTheme() {
        // Before the playlist view exists there is nothing to recolor. A freshly created view is
        // not recolored until the next theme change.
        if (this.adapter != null) {
            this.adapter.refreshColors();
        }
    }
}
