package com.MelvaLor.mini.feature.webclient.dialog;

import android.webkit.JsPromptResult;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogEventListener;

/**
 * A page's prompt() closed without OK: the page gets no text.
 */
public final class JsPromptCancelListener implements DialogEventListener {
    final DialogContext dialogContext;
    final JsPromptResult result;
    final boolean[] used;

    public JsPromptCancelListener(DialogContext dialogContext, JsPromptResult result, boolean[] used) {
        this.dialogContext = dialogContext;
        this.result = result;
        this.used = used;
    }

    @Override
    public void onEvent(DialogBuilder dialog, int eventType) {
        // used is shared with JsPromptConfirmListener, so whichever acts first gives the result
        // its only answer.
        if (eventType == 9507094 && !used[0]) {
            used[0] = true;
            result.cancel();
        }
    }
}
