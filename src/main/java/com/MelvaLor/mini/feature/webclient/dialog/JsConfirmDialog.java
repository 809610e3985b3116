package com.MelvaLor.mini.feature.webclient.dialog;

import android.content.Context;
import android.webkit.JsResult;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;

/**
 * A page's confirm(): OK answers true; cancel, back or a tap outside answer false.
 */
public final class JsConfirmDialog {
    public final MessageDialog2 dialog;

    public JsConfirmDialog(Context context, String message, final JsResult result) {
        dialog = new MessageDialog2(context);
        dialog.setMessageText(message);
        dialog.setButtonTexts("确定", "取消");
        // An array so both lambdas share one flag, and the result is answered once.
        final boolean[] answered = {false};
        dialog.setClickInterceptor((d, id) -> {
            // Other ids leave the page waiting and the flag unset.
            if (id == DialogBuilder.ID_TITLE || id == DialogBuilder.ID_BUTTON_NEUTRAL) {
                answered[0] = true;
                if (id == DialogBuilder.ID_TITLE) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
            return false;
        });
        dialog.setEventListener((d, event) -> {
            // Cancels only when no button answered first.
            if (event == 9507094 && !answered[0]) {
                answered[0] = true;
                result.cancel();
            }
        });
    }
}
