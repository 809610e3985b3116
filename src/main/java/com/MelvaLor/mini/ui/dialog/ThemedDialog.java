/*
 * Dialog base that keeps its construction context and, on each start, passes the window's layout
 * attributes to WindowHelper.adjust and writes them back. The null check skips this when the
 * dialog has no window.
 */
package com.MelvaLor.mini.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ucweb.util.common.WindowHelper;

public class ThemedDialog extends Dialog {
	private Context context;

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onStart() {
        Context context = this.context;
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowHelper.adjust(context, lp);
            window.setAttributes(lp);
        }
    }
}
