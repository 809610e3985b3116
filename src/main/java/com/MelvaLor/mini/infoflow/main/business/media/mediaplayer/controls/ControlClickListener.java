/*
 * Turns clicks into parent events by view id: id 32 dispatches 10020, id 31 dispatches 10023, and
 * any other id is ignored.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final TitleBarPanel state;

    ControlClickListener(TitleBarPanel state) {
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 32: {
                this.state.parent.dispatchEvent(10020, null, null);
                break;
            }
            case 31: {
                this.state.parent.dispatchEvent(10023, null, null);
                break;
            }
        }
    }
}
