/*
 * Card over a WemediaUpdateCard that exposes its author list and can split into a header
 * RecommendCard and a footer UrlCard. Both are keyed from this card's id and copy its strategy.
 */
package com.MelvaLor.mini.infoflow.article;

import android.text.TextUtils;

import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.AuthorInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.WemediaUpdateCard;

public final class HeaderListCard extends FeedItemCard {
	public HeaderListCard() {
		this(new WemediaUpdateCard());
	}

	public HeaderListCard(final WemediaUpdateCard data) {
		super(data);
	}

	@Override
	public final BaseItem getData() {
		return (WemediaUpdateCard) data;
	}

	/**
	 * 标题文字
	 * 
	 * @return 返回标题文字
	 */
	private String getTitleText() {
		return ((WemediaUpdateCard) data).recoDesc;
	}

	public final List<AuthorInfo> getItems() {
		return ((WemediaUpdateCard) data).wemedias;
	}

	/**
	 * @return 转换后的头Card，无标题文字时为null
	 */
	public final RecommendCard createHeaderItem() {
		// Returns null when recoDesc is null or empty. Otherwise the header id gets an "h" prefix,
		// so card "42" yields header id "h42".
		RecommendCard headercard = null;
		if (!TextUtils.isEmpty(getTitleText())) {
			headercard = new RecommendCard();
			headercard.recoDesc = getTitleText();
			headercard.setTitle(getId());
			headercard.setId("h" + getId());
			headercard.strategy = getData().strategy;
		}
		return headercard;
	}

	/**
	 * @return 转换后的尾Card
	 */
	public final UrlCard createFooterItem() {
		// Always built. The id gets an "f" prefix, and url comes from getUrl.
		UrlCard footercard = new UrlCard();
		footercard.setTitle(getId());
		footercard.setId("f" + getId());
		footercard.url = getUrl();
		footercard.urlDesc = ((WemediaUpdateCard) data).urlDesc;
		footercard.strategy = getData().strategy;
		return footercard;
	}
}
