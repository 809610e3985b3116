/*
 * Flags for the stopping state: header refreshing value and immediate reset.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

final class RefreshParams {
    boolean refreshing;
    boolean immediate;

    private RefreshParams() {
    }

    RefreshParams(byte b) {
        this();
    }
}
