package com.MelvaLor.mini.feature.update.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.mini.ui.dialog.StandardDialog;

/**
 * The dialog of a manual update check: a title, a spinner while the check runs, then its message.
 */
public final class UpdateDialog extends StandardDialog {
    public final TextView title;
    public final ProgressBar progress;
    public final TextView message;

    public UpdateDialog(Context context) {
        super(context);
        // 16 dp in pixels. At density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(17);
        content.addView(title);
        progress = new ProgressBar(context);
        content.addView(progress);
        message = new TextView(context);
        content.addView(message);
        // Title, spinner and message are stacked in one centered column, in that order.
        addButtonRow().setContentView3(content);
        // The only button. It reports ID_BUTTON_NEUTRAL to the dialog's listeners.
        addButtonRow().addButton("关闭", ID_BUTTON_NEUTRAL);
    }
}
