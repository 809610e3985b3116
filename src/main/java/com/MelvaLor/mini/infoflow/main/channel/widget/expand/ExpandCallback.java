/*
 * Receives the flag passed to ExpandLayout.expand once its animations end.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

public abstract interface ExpandCallback {

    public abstract void onToggle(boolean expanded);
}
