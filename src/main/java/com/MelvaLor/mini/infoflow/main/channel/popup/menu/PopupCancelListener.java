/*
 * Reports a cancelled dislike dialog with no selections for the controller's position, then
 * notifies the controller's listener when one is set.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.DialogInterface;

import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

final class PopupCancelListener implements DialogInterface.OnCancelListener {

    final PopupController controller;

    PopupCancelListener(PopupController popupController) {
        this.controller = popupController;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportDislikeDialog(false, 0, controller.position);
        if (controller.listener != null) {
            controller.listener.onAction();
        }
    }

}
