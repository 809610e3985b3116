package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.ChannelTipChecker;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;

/**
 * Dialog click interceptor: on the confirm button the state for the name is
 * saved, otherwise the name is passed on to the selection handler.
 */
final class DialogClickListener implements DialogClickInterceptor {
    final ChannelSelectionHandler owner;

    final String name;

    DialogClickListener(ChannelSelectionHandler handler, String targetName) {
        this.owner = handler;
        this.name = targetName;
    }

    @Override
    public final boolean onInterceptClick(DialogBuilder dialogBuilder, int which) {
        // The confirm button only saves the state for the name; any other button hands the name to
        // the handler with false.
        if (DialogBuilder.ID_TITLE == which) {
            ChannelTipChecker.getInstance();
            ChannelTipChecker.saveState(name);
        } else {
            owner.selectChannel(name, false);
        }
        // Returning false lets the dialog go on with its normal click handling.
        return false;
    }
}
