/*
 * Delete button view for AvatarCard: it hands its ExpandConfig to ExpandedTouchView, overrides the
 * top expansion to zero and keeps a reference to its card.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandConfig;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandedTouchView;

/**
 * Delete button with an expanded touch area
 */
final class DeleteButton extends ExpandedTouchView {
	final AvatarCard card;

	DeleteButton(AvatarCard card, Context context, ExpandConfig config) {
		super(context, config);
		this.card = card;
	}

	@Override
	public final int getTopExpand() {
		return 0;
	}
}
