/*
 * Abstract base that always creates a DialogBuilder for its context and copies that builder's
 * contentParams and buttonParams. refresh hands work to the builder's refreshContent.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class DialogHelper {
    public BaseDialogBuilder builder;
    public Context context;
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams secondParams;

    private DialogHelper(Context context) {
        this.context = context;
        this.builder = new DialogBuilder(context);
        this.firstParams = this.builder.contentParams;
        this.secondParams = this.builder.buttonParams;
    }

    /**
     * The marker byte is ignored. This constructor only forwards to the private one.
     */
    public DialogHelper(Context context, byte marker) {
        this(context);
    }

    public void refresh() {
        this.builder.refreshContent();
    }
}
