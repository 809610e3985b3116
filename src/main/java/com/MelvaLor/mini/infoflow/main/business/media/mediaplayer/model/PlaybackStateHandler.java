package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

/**
 * Follows the player's PlayStatus: a new url (10052) is Prepare, started (10009) Playing, stopped
 * (10010) Paused and completed (10011) Completed. The user's play/pause taps (10001, 10006, 10021,
 * 10026, 10049) ask the delegate to pause (2) while Playing and to play (1) otherwise.
 */
public final class PlaybackStateHandler extends ChainedController {
    public PlaybackStateHandler(PairChecker delegate, ControlCode defaultState) {
        super(delegate, defaultState);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        switch (nodeType) {
            case 10052:
                // A new url resets to Prepare even mid-play, so a tap right after it asks to play.
                setState(PlayStatus.Prepare);
                return false;
            case 10009:
                setState(PlayStatus.Playing);
                return false;
            case 10010:
                setState(PlayStatus.Paused);
                return false;
            case 10011:
                setState(PlayStatus.Completed);
                return false;
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
                // Decided from the last reported state: only Playing asks to pause (2). Prepare,
                // Paused and Completed all ask to play (1).
                delegate.isSameNode(state == PlayStatus.Playing ? 2 : 1, current, target);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isSameNode(int nodeType, PooledBundle current, PooledBundle target) {
        return false;
    }

    private void setState(ControlCode state) {
        // Dispatches only on a real change.
        if (this.state != state) {
            ControlCode last = this.state;
            this.state = state;
            EventBus.getInstance().dispatch(PlayStatus.class, last, state);
        }
    }
}
