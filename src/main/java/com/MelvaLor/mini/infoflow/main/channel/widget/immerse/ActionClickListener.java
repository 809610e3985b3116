/*
 * Click listener that, on any click, sends event code 103 with no bundles to its VideoCardView's
 * onEntry.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final VideoCardView owner;

    ActionClickListener(VideoCardView videoCardView) {
        this.owner = videoCardView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onEntry(103, null, null);
    }
}
