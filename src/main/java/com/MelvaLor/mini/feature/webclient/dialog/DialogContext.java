package com.MelvaLor.mini.feature.webclient.dialog;

import android.content.Context;

/**
 * The context that page dialogs (alert, confirm, prompt) are built with.
 */
public final class DialogContext {
    public final Context context;

    public DialogContext(Context context) {
        // Kept as given; WindowHost makes one per host.
        this.context = context;
    }
}
