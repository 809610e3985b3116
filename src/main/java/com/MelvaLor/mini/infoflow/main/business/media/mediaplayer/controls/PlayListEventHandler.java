/*
 * Reacts to event 33 by either hiding the play list panel's container or filling it with the
 * playlist view. For PlayList, the view is created once and then reused. It is placed as a
 * fixed-width, full-height column with a themed top margin, its data is refreshed, and the list
 * scrolls to the shared playlist's current index. Other event ids and statuses are ignored.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class PlayListEventHandler implements ControlEventListener {
    final PlayListPanel owner;

    PlayListEventHandler(PlayListPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onEvent(int eventId, Object value) {
        // The cast happens before the event id is checked, so any value that is not an
        // ExtendStatus throws ClassCastException, even for ignored events.
        ExtendStatus status = (ExtendStatus) value;
        switch (eventId) {
            case 33:
                // If the status is null when event 33 arrives, switching on it throws
                // NullPointerException.
                switch (status) {
                    case None:
                        // 8 is View.GONE, so the hidden panel takes no layout space.
                        this.owner.container.setVisibility(8);
                        return;
                    case PlayList:
                        PlayListPanel playListPanel = this.owner;
                        // 0 is View.VISIBLE. Clearing all children first keeps repeated PlayList
                        // events from stacking several copies of the playlist view.
                        playListPanel.container.setVisibility(0);
                        playListPanel.container.removeAllViews();
                        // The view is built only on the first PlayList event and kept on the panel
                        // afterwards, so its state lasts as long as the panel.
                        if (playListPanel.adapter == null) {
                            playListPanel.adapter = new PlaylistView(playListPanel.context, playListPanel);
                        }
                        int topMargin = (int) ThemeDrawables.themeDimen(R.dimen.a5o);
                        int panelWidth = (int) ThemeDrawables.themeDimen(R.dimen.acl);
                        // -1 is MATCH_PARENT for the height, and gravity 5 is Gravity.RIGHT, so
                        // the list sits as a column on the right.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(panelWidth, -1, 5);
                        layoutParams.topMargin = topMargin;
                        playListPanel.container.addView(playListPanel.adapter, layoutParams);
                        PlaylistView playlistView = playListPanel.adapter;
                        // Data is refreshed before setSelection so that the scroll lands on the
                        // current contents rather than stale rows.
                        playlistView.adapter.notifyDataSetChanged();
                        playlistView.listView.setSelection(PlaylistData.getInstance().currentIndex);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
