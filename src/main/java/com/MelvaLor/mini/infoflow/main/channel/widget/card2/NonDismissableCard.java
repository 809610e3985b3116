/*
 * Image card variant whose ensureContainer returns false, the counterpart of DismissableCard,
 * which returns true.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;

public final class NonDismissableCard extends AbstractImageCard {
    public NonDismissableCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean ensureContainer() {
        return false;
    }
}
