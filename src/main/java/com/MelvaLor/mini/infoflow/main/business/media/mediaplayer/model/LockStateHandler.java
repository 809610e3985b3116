package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

/**
 * The lock button (10019) locks and unlocks the full-screen controls; while Locked, back (10032)
 * is taken here so full screen stays, and rotation is ignored. Leaving full screen (10018) unlocks.
 */
public final class LockStateHandler extends ChainedController {
    public LockStateHandler(PairChecker delegate, ControlCode defaultState) {
        super(delegate, defaultState);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        switch (nodeType) {
            case 10019:
                setState(state == LockStatus.Locked ? LockStatus.UnLock : LockStatus.Locked);
                return true;
            case 10032:
                // Back returns true only while Locked and changes no state.
                return state == LockStatus.Locked;
            case 10018:
                // Leaving full screen always unlocks, so full screen is next entered UnLock.
                setState(LockStatus.UnLock);
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean isSameNode(int nodeType, PooledBundle current, PooledBundle target) {
        return false;
    }

    private void setState(ControlCode state) {
        if (this.state != state) {
            ControlCode last = this.state;
            this.state = state;
            // Sets VideoPlayerView's lock before dispatching, and only on a change.
            VideoPlayerView.setLocked(state == LockStatus.Locked);
            EventBus.getInstance().dispatch(LockStatus.class, last, state);
        }
    }
}
