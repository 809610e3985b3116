/*
 * Callback that receives the index of an entry the user selected.
 */
package com.MelvaLor.mini.ui.dialog;

public interface IndexListener {
    public void onIndexSelected(int index);
}
