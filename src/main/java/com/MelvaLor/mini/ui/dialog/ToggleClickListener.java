/*
 * Flips the owning ToggleDialog's checkBox between selected and unselected on every click; the
 * dialog's state-list background then shows the matching image.
 */
package com.MelvaLor.mini.ui.dialog;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final ToggleDialog owner;

    ToggleClickListener(ToggleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.checkBox.isSelected()) {
            owner.checkBox.setSelected(false);
        } else {
            owner.checkBox.setSelected(true);
        }
    }
}
