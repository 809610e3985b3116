package com.MelvaLor.mini.infoflow.main.business.media.request.network;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.business.media.prompt.MediaDialogHelper;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;

/**
 * Whether a video may play on the current network: always on Wi-Fi; on mobile data only once the
 * user has agreed in the mobile-data dialog (or when the player does not ask).
 */
public final class NetworkPolicy {
    private NetworkPolicy() {
    }

    /**
     * On mobile data this is true only when MediaDialogHelper.shouldSkipPrompt() holds.
     */
    public static boolean isPlayAllowed() {
        return SystemUtil.isWifi() || MediaDialogHelper.shouldSkipPrompt();
    }

    /** Shows the mobile-data dialog (once at a time) and gives it back. */
    public static MessageDialog2 createMobileDataDialog(Context context) {
        // Returns what MediaDialogHelper.showDialog gives, so the once-at-a-time rule is that
        // helper's.
        return MediaDialogHelper.showDialog(context);
    }

    /** A video plays on mobile data that the user agreed to: the player tells so. */
    public static boolean shouldShowMobileDataTip() {
        // Never true on Wi-Fi, whatever the prompt state.
        return !SystemUtil.isWifi() && MediaDialogHelper.isPromptActive();
    }
}
