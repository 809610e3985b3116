/*
 * Called once a smooth scroll stops at its target.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

interface ScrollFinishListener {
    void onScrollFinished();
}
