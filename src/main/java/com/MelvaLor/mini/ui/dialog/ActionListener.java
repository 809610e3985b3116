/*
 * Callback with a cancel hook and a confirm hook that receives URL, account and password strings.
 */
package com.MelvaLor.mini.ui.dialog;

public interface ActionListener {

    void onCancel();
    
    void onConfirm(String url, String account, String passwd);

}
