package com.MelvaLor.mini.feature.update.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;
import com.MelvaLor.mini.ui.dialog.DialogEventListener;
import com.MelvaLor.mini.ui.dialog.StandardDialog;
import com.ucweb.upgrade.UpdateInfo;

/**
 * The dialog that offers a newer version: its version and what is new, with "update now"
 * (ID_BUTTON_POSITIVE) and "later" (ID_BUTTON_NEUTRAL). Setting the release shows it; either
 * button closes it after the click interceptor has seen the click.
 */
public final class UpdateDialogBuilder {
    private final Context context;
    private DialogClickInterceptor clickInterceptor;
    private DialogEventListener eventListener;
    public StandardDialog dialog;

    public UpdateDialogBuilder(Context context) {
        this.context = context;
    }

    public void setClickInterceptor(DialogClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    public void setEventListener(DialogEventListener listener) {
        eventListener = listener;
    }

    /**
     * Each call builds and shows a new dialog. The event listener is read here, so it must be set
     * first. The click interceptor is read on each click.
     */
    public void setUpdateInfo(UpdateInfo info) {
        dialog = new StandardDialog(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        // No bottom margin, so the rows stack without a double gap.
        params.setMargins(margin, margin, margin, 0);
        dialog.addButtonRow().addTextRow("发现新版本 " + info.versionName, params);
        // A release without a tip gets an empty row.
        dialog.addButtonRow().addTextRow(info.tip == null ? "" : info.tip, params);
        dialog.addButtonRow().addButton("以后再说", DialogBuilder.ID_BUTTON_NEUTRAL).addButton("立即更新", DialogBuilder.ID_BUTTON_POSITIVE);
        dialog.setEventListener(eventListener);
        // True from the outer interceptor keeps the dialog open. When it is false, "update now"
        // dismisses the dialog here. The result is passed on unchanged.
        dialog.setClickInterceptor((d, id) -> {
            boolean keep = clickInterceptor != null && clickInterceptor.onInterceptClick(d, id);
            if (!keep && id == DialogBuilder.ID_BUTTON_POSITIVE) {
                d.dismiss();
            }
            return keep;
        });
        dialog.show();
    }
}
