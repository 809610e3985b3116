/*
 * LinearLayout that keeps its builder so a theme change can reload the background from it. Touch
 * handling is passed straight to LinearLayout.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.ui.dialog.Themeable;

public final class DialogContainer extends LinearLayout implements Themeable {
    final BaseDialogBuilder builder;

    public DialogContainer(BaseDialogBuilder builder, Context context) {
        super(context);
        this.builder = builder;
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override // com.MelvaLor.mini.ui.dialog.Themeable
    public final void applyTheme() {
        // For DialogBuilder this is the dialog_box_background nine-patch loaded when the builder
        // was created.
        setBackgroundDrawable(this.builder.getBackground());
    }
}
