/*
 * Treats any click on its view as a cancel and forwards onCancel to the owning ImageCodeDialog's
 * listener when one is set.
 */
package com.MelvaLor.mini.ui.dialog;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ImageCodeDialog owner;

    ButtonClickListener(ImageCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
