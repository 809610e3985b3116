/*
 * Runnable that shows the soft keyboard for a CommentDialog's input field, using the input method
 * service from the application context.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.view.inputmethod.InputMethodManager;

import com.uc.common.util.app.AppContextProvider;

final class SoftInputToggler implements Runnable {
    final CommentDialog dialog;
    final boolean show;

    SoftInputToggler(CommentDialog commentDialog) {
        this.dialog = commentDialog;
        // The only constructor sets show, so run takes the SHOW_IMPLICIT branch.
        this.show = true;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) AppContextProvider.appContext.getSystemService("input_method");
        if (this.show) {
            inputMethodManager.showSoftInput(this.dialog.input, 1);
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.dialog.input.getWindowToken(), 2);
        }
    }
}
