/*
 * Callback that receives a card's state change as one boolean, poped.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

public interface CardStateListener {
	public void onStateChanged(boolean poped);
}
