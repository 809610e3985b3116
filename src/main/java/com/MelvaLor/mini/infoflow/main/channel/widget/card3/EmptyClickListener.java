/*
 * Does nothing on tap, but installing it still makes the view clickable, so the view swallows
 * taps.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final VideoCardView2 owner;

    EmptyClickListener(VideoCardView2 owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
    }
}
