/*
 * Holds the single, process-wide playlist: its items, the index of the current one, a play mode
 * and the listeners to tell about changes. Adapters and views read it through getInstance rather
 * than keeping their own copy. onControlAction is a small state machine over playMode that calls
 * the supplied PlaybackController to play, pause or stop. reset returns it to an empty, idle state
 * but keeps the registered listeners and indexChanged.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.UbiPlayItem;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistData {
    private static PlaylistData instance;
    /**
     * -1 means no current item; PlaylistAdapter marks row currentIndex as playing and row
     * currentIndex + 1 as downloading.
     */
    public int currentIndex;
    public boolean isPlaying;
    public List<PlaylistChangeListener> listeners = new ArrayList();
    public List<UbiPlayItem> items = new ArrayList();
    public int playMode;
    public boolean indexChanged;

    private PlaylistData() {
        reset();
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static PlaylistData getInstance() {
        if (instance == null) {
            instance = new PlaylistData();
        }
        return instance;
    }

    public final void reset() {
        this.currentIndex = -1;
        this.playMode = PlayMode.IDLE;
        this.isPlaying = false;
        this.items.clear();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final UbiPlayItem getItem(int index) {
        // Returns null for any index outside 0..size-1, for example -1 after reset.
        return (index >= this.items.size() || index < 0) ? null : (UbiPlayItem) this.items.get(index);
    }

    public final void addListener(PlaylistChangeListener listener) {
        // Duplicates (by equals) are ignored, so each listener is called once per notification.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void notifyListeners() {
        int i = 0;
        // Listeners hear visible only when there are at least two items; one or zero items reports
        // false.
        boolean visible = this.items.size() > 1;
        if (visible) {
            this.items.size();
        }
        while (i < this.listeners.size()) {
            ((PlaylistChangeListener) this.listeners.get(i)).onVisibilityChanged(visible);
            i++;
        }
    }

    public final void onControlAction(int actionId, PlaybackController boss) {
        if (this.playMode == PlayMode.IDLE) {
            boolean canPlayNext;
            // Actions in IDLE apply only when an item follows the current one. With 3 items,
            // currentIndex 1 qualifies (2 < 3) but 2 does not; with 2 items after reset (-1), the
            // check passes.
            if (this.items.size() > 1 && this.currentIndex + 1 < this.items.size()) {
                canPlayNext = true;
            } else {
                canPlayNext = false;
            }
            if (canPlayNext) {
                if (RemainingStage.SIX_SECONDS == actionId) {
                    // When the controller is already playing, only the mode changes to PAUSED;
                    // otherwise play() is called and the mode becomes PLAYING. Either way a toast
                    // follows.
                    if (boss.isPlaying()) {
                        this.playMode = PlayMode.PAUSED;
                    } else {
                        boss.play();
                        this.playMode = PlayMode.PLAYING;
                    }
                    ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.nt), 0);
                    return;
                } else if (RemainingStage.ONE_SECOND == actionId) {
                    boss.stop();
                    this.playMode = PlayMode.STOPPED;
                    return;
                } else {
                    return;
                }
            }
        } else if (this.playMode == PlayMode.PLAYING) {
            // In PLAYING only TWO_SECONDS acts (pause), and in PAUSED only ONE_SECOND acts (stop);
            // any other mode, including STOPPED, ignores every action.
            if (RemainingStage.TWO_SECONDS == actionId) {
                boss.pause();
                this.playMode = PlayMode.PAUSED;
            }
        } else if (this.playMode == PlayMode.PAUSED) {
            if (RemainingStage.ONE_SECOND == actionId) {
                boss.stop();
                this.playMode = PlayMode.STOPPED;
            }
        }
    }

    // The calls above under the names the player uses.
    public final void clear() {
        reset();
    }

    public final int size() {
        return getCount();
    }

    public final void notifyChanged() {
        notifyListeners();
    }

    public final void addChangeListener(PlaylistChangeListener listener) {
        addListener(listener);
    }
}
