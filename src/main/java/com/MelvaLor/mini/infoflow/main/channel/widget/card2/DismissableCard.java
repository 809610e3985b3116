/*
 * Image card variant whose ensureContainer returns true; NonDismissableCard is the same card
 * returning false.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;

public final class DismissableCard extends AbstractImageCard {
    public DismissableCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean ensureContainer() {
        return true;
    }
}
