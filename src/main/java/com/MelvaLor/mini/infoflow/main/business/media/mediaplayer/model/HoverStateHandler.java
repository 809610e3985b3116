/*
 * Tracks the hover state as a two-state toggle inside the controller chain that StateManager
 * builds. Incoming events switch the state, forward a node event to the delegate and report
 * whether they were consumed. Node queries are never consumed here.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

public final class HoverStateHandler extends ChainedController {
    public HoverStateHandler(PairChecker delegate, ControlCode defaultState) {
        super(delegate, defaultState);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        // Each hover state reacts to its own set of events and flips to the other state.
        switch ((HoverStatus) state) {
            // For example, in HoverOff, event 10030 switches to HoverOn, forwards 15 and returns
            // true; event 10000 toggles from either state.
            case HoverOn:
                switch (nodeType) {
                    case 10000:
                    case 10008:
                    case 10052:
                        setState(HoverStatus.HoverOff);
                        delegate.isSameNode(16, current, target);
                        return true;
                    default:
                        return false;
                }
            case HoverOff:
                switch (nodeType) {
                    case 10000:
                    case 10030:
                    case 10037:
                        setState(HoverStatus.HoverOn);
                        delegate.isSameNode(15, current, target);
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    @Override
    public final boolean isSameNode(int nodeType, PooledBundle current, PooledBundle target) {
        return false;
    }

    private void setState(ControlCode state) {
        // Event bus listeners hear only real changes, receiving the old and new state; setting the
        // same state does nothing.
        if (this.state != state) {
            ControlCode last = this.state;
            // Because of this cast, the default state given by StateManager has to be a
            // HoverStatus.
            this.state = (HoverStatus) state;
            EventBus.getInstance().dispatch(HoverStatus.class, last, state);
        }
    }
}
