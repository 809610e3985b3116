package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

/**
 * Whether the full-screen playlist is open: its button (10020) opens and closes it, the next-up
 * prompt (10037) opens it and 10040 closes it; a tap beside it (10033), the exit button (10023),
 * back (10032) and leaving full screen (10018) close it. Picking an entry (10034) closes it and
 * asks the delegate to play that entry (8).
 */
public final class ExtendStateHandler extends ChainedController {
    public ExtendStateHandler(PairChecker delegate, ControlCode defaultState) {
        super(delegate, defaultState);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        switch (nodeType) {
            case 10020:
                // Toggles on the button itself, returning true.
                setState(state == ExtendStatus.PlayList ? ExtendStatus.None : ExtendStatus.PlayList);
                return true;
            case 10037:
                setState(ExtendStatus.PlayList);
                // The prompt and 10040 change state but return false.
                return false;
            case 10040:
            case 10018:
                setState(ExtendStatus.None);
                return false;
            case 10033:
                setState(ExtendStatus.None);
                return true;
            case 10034:
                // Closes first, so listeners hear None before the delegate is asked to play the
                // entry.
                setState(ExtendStatus.None);
                delegate.isSameNode(8, current, target);
                return true;
            case 10023:
            case 10032:
                // Exit and back are taken only while the list is open. With it closed they return
                // false.
                if (state == ExtendStatus.PlayList) {
                    setState(ExtendStatus.None);
                    return true;
                }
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
        // Dispatches only on a real change.
        if (this.state != state) {
            ControlCode last = this.state;
            this.state = state;
            EventBus.getInstance().dispatch(ExtendStatus.class, last, state);
        }
    }
}
