/*
 * Card with no fields of its own, typed as DEFAULT_2.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class DefaultCard2 extends Card {
	public DefaultCard2() {
		type = CardType.DEFAULT_2;
	}
}
