/*
 * Forwards a dismiss of the PopupController dialog to that controller's ActionCallback.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
   final PopupController controller;

   DismissListener(PopupController controller) {
      this.controller = controller;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // The callback is read at dismiss time, so one set after the dialog is shown still runs;
      // with none set, the dismiss is ignored.
      if (this.controller.listener != null) {
         this.controller.listener.onAction();
      }
   }
}
