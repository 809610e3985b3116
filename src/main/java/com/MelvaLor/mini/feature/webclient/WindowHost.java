package com.MelvaLor.mini.feature.webclient;

import android.content.Context;

import com.MelvaLor.mini.feature.webclient.dialog.DialogContext;

/**
 * The screen the browser's windows live on; dialogs of its pages open there.
 */
public final class WindowHost {
    public final Context context;
    private final DialogContext dialogContext;

    public WindowHost(Context context) {
        this.context = context;
        // One dialog context per host, built from the same context, shared by the dialogs of all
        // its pages.
        this.dialogContext = new DialogContext(context);
    }

    public DialogContext getDialogContext() {
        return dialogContext;
    }
}
