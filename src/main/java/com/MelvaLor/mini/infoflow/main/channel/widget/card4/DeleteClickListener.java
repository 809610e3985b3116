package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.view.View;

/**
 * Delete Click Listener
 */
final class DeleteClickListener implements View.OnClickListener {
	final AvatarCard card;

	DeleteClickListener(AvatarCard avatarCard) {
		this.card = avatarCard;
	}

	/**
	 * Forwards the click to the card's delete listener
	 */
	@Override
	public final void onClick(View view) {
		// The delete listener is replaced on every bind, so a click always reaches the listener
		// for the card most recently bound.
		if (this.card.deleteListener != null) {
			this.card.deleteListener.onClick(this.card.getDeleteButton());
		}

	}
}
