/*
 * Single-method callback; PopupController's DismissListener calls onAction when that controller's
 * dialog is dismissed.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

public interface ActionCallback {
   void onAction();
}
