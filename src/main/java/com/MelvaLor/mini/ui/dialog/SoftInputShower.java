/*
 * Runnable that toggles the soft keyboard through the input method service of the dialog's
 * context; StandardDialog.show2 posts it with an 80 ms delay.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShower implements Runnable {
    final StandardDialog dialog;
    SoftInputShower(StandardDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) this.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
