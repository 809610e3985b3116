package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ChainedController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;

/**
 * Follows how the player is shown: entering full screen (10017) is FullScreen, leaving it (10018)
 * MiniScreen, 10024 and 10025 set MiniScreen and MicroScreen. The full-screen button (10002) asks
 * the delegate to enter (4) or leave (5) full screen; the exit button (10023) and back (10032) ask
 * to leave while full screen.
 */
public final class DisplayStateHandler extends ChainedController {
    public DisplayStateHandler(PairChecker delegate, ControlCode defaultState) {
        super(delegate, defaultState);
    }

    @Override
    public final boolean isSameItem(int nodeType, PooledBundle current, PooledBundle target) {
        switch (nodeType) {
            case 10017:
                setState(DisplayStatus.FullScreen);
                // Status events change state and return false. Only the user actions passed on to
                // the delegate return true.
                return false;
            case 10018:
            case 10024:
                setState(DisplayStatus.MiniScreen);
                return false;
            case 10025:
                setState(DisplayStatus.MicroScreen);
                return false;
            case 10002:
                // Asks to leave (5) while FullScreen, otherwise to enter (4), from Mini or Micro
                // alike. State isn't changed here; it waits for 10017 or 10018.
                delegate.isSameNode(state == DisplayStatus.FullScreen ? 5 : 4, current, target);
                return true;
            case 10023:
            case 10032:
                // Outside full screen, exit and back are not taken here and return false.
                if (state == DisplayStatus.FullScreen) {
                    delegate.isSameNode(5, current, target);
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
        // Dispatches only on a real change, so a repeated 10018 while MiniScreen sends nothing.
        if (this.state != state) {
            ControlCode last = this.state;
            this.state = state;
            EventBus.getInstance().dispatch(DisplayStatus.class, last, state);
        }
    }
}
