package com.MelvaLor.mini.feature.webclient.dialog;

import android.webkit.JsPromptResult;
import android.widget.TextView;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;

/**
 * OK on a page's prompt(): the typed text goes back to the page.
 */
public final class JsPromptConfirmListener implements DialogClickInterceptor {
    final DialogContext dialogContext;
    final boolean[] used;
    final JsPromptResult result;

    public JsPromptConfirmListener(DialogContext dialogContext, boolean[] used, JsPromptResult result) {
        this.dialogContext = dialogContext;
        this.used = used;
        this.result = result;
    }

    @Override
    public boolean onInterceptClick(DialogBuilder dialog, int clickedId) {
        // Only OK answers here; used is shared with JsPromptCancelListener, so a later event
        // cannot cancel a confirmed prompt.
        if (clickedId == DialogBuilder.ID_TITLE && !used[0]) {
            used[0] = true;
            TextView input = dialog.findViewById(DialogBuilder.ID_CONTENT);
            // With no input view the page gets an empty string, not null.
            result.confirm(input == null ? "" : input.getText().toString());
        }
        return false;
    }
}
