/*
 * Static holder for a lazily created DramaHolder, a single prompt dialog and a shown flag.
 * showDialog builds and shows the dialog only when none is held, so later calls return the same
 * dialog without showing it again until clearDialog drops it. The two query methods combine the
 * flag with ApolloHelper's availability.
 */
package com.MelvaLor.mini.infoflow.main.business.media.prompt;

import android.content.Context;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.business.media.source.ApolloHelper;
import com.MelvaLor.mini.infoflow.main.business.media.drama.cache.DramaHolder;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class MediaDialogHelper {

    private static DramaHolder controller = null;

    private static MessageDialog2 dialog = null;

    private static boolean dialogShown = false;

    public static DramaHolder getController() {
        if (controller == null) {
            controller = new DramaHolder();
        }
        return controller;
    }

    public static MessageDialog2 showDialog(Context context) {
        // The context is used only when a new dialog is built.
        if (dialog == null) {
            dialog = new MessageDialog2(context, true);
            dialog.setWarningStyle(2);
            dialog.setMessageText(ThemeDrawables.themeStringById(R.string.of));
            dialog.setButtonTexts(ThemeDrawables.themeStringById(R.string.oh),
                    ThemeDrawables.themeStringById(R.string.og));
            dialog.show();
        }
        return dialog;
    }

    public static void clearDialog() {
        dialog = null;
    }

    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    /**
     * True when Apollo is unavailable or the flag is set; isPromptActive needs both availability
     * and the flag.
     */
    public static boolean shouldSkipPrompt() {
        return !ApolloHelper.isApolloAvailable() || dialogShown;
    }

    public static boolean isPromptActive() {
        return ApolloHelper.isApolloAvailable() && dialogShown;
    }
}
