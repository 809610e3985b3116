package com.MelvaLor.mini.feature.webclient.dialog;

import android.content.Context;
import android.webkit.GeolocationPermissions;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;

/**
 * Asks whether a site may know the device's location; the answer goes to the page's callback and
 * is not remembered.
 */
public final class GeolocationDialog {
    public final MessageDialog2 dialog;

    public GeolocationDialog(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        dialog = new MessageDialog2(context);
        dialog.setMessageText(origin + " 想要获取你的位置");
        dialog.setButtonTexts("允许", "拒绝");
        dialog.setClickInterceptor((d, id) -> {
            // ID_TITLE allows and the neutral button denies; any other id gives the callback no
            // answer.
            if (id == DialogBuilder.ID_TITLE || id == DialogBuilder.ID_BUTTON_NEUTRAL) {
                callback.invoke(origin, id == DialogBuilder.ID_TITLE, false);
            }
            return false;
        });
    }
}
