/*
 * Card typed SUBSCRIPTION holding a name and a list of AuthorCard entries that starts empty.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class SubscriptionCard extends Card {
	public List<AuthorCard> authors;
	public String name;

	public SubscriptionCard() {
		type = CardType.SUBSCRIPTION;
		authors = new ArrayList<>();
	}
}
