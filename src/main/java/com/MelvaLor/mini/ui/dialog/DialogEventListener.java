/*
 * Receives integer event codes from AbstractDialog together with the dialog raising them.
 */
package com.MelvaLor.mini.ui.dialog;

public interface DialogEventListener {

    void onEvent(DialogBuilder dialog, int eventType);

}
