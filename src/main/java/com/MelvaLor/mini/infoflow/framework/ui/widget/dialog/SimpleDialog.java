/*
 * Concrete DialogBase that appends each content view to the vertical content layout with the given
 * layout params.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SimpleDialog extends DialogBase {
    public SimpleDialog(Context context) {
        super(context);
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogBase
    public final DialogBase addContentView(View content, LinearLayout.LayoutParams params) {
        // The params are set on the view before it is added, and returning this allows chained
        // calls.
        content.setLayoutParams(params);
        this.contentLayout.addView(content);
        return this;
    }
}
