/*
 * Click handler that sets the owning dialog's confirmed flag to false and then dismisses its
 * builder, so anything reading confirmed after dismissal sees a cancel.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ConstellationDialog dialog;
    
    DismissClickListener(final ConstellationDialog dialog) {
        super();
                                                        this.dialog =  dialog;;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.confirmed = false;
        this.dialog.builder.dismiss();
    }
}
