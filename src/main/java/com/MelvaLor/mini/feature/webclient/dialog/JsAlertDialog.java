package com.MelvaLor.mini.feature.webclient.dialog;

import android.content.Context;
import android.webkit.JsResult;

import com.MelvaLor.mini.ui.dialog.MessageDialog2;

/**
 * A page's alert(): its message with an OK button; closing it any way lets the page go on.
 */
public final class JsAlertDialog {
    public final MessageDialog2 dialog;

    public JsAlertDialog(Context context, String message, final JsResult result) {
        dialog = new MessageDialog2(context);
        dialog.setMessageText(message);
        dialog.setButtonTexts("确定", "关闭");
        // An array so both lambdas can set the same flag.
        final boolean[] answered = {false};
        dialog.setClickInterceptor((d, id) -> {
            // Every click confirms, since an alert has no false answer.
            answered[0] = true;
            result.confirm();
            return false;
        });
        dialog.setEventListener((d, event) -> {
            // Confirms only if no click did so first.
            if (event == 9507094 && !answered[0]) {
                answered[0] = true;
                result.confirm();
            }
        });
    }
}
