/*
 * Callback raised with true for a positive vote and false for a negative one.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

public interface OnVoteListener {
    void onVoted(boolean z);
}
