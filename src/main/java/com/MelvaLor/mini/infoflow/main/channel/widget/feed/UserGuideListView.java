/*
 * Guide variant of InfoFlowListView with no footer bar. It switches one adapter between two card
 * lists: ten placeholder FeedCards, and guide items (one LinkCard then ten FeedCards). shownItems
 * remembers the active list, so the normal skin can rebuild the adapter and restore that list. The
 * video skin installs UnloginAdapter instead.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.content.Context;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedCard;
import com.MelvaLor.mini.infoflow.article.LinkCard;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

public final class UserGuideListView extends InfoFlowListView
{
    final EntryVisitor callback;
	private ChannelAdapter adapter;
	private List<Card> guideItems;
	private boolean guideMode;
	private List<Card> placeholderItems;
	private List<Card> shownItems;

	public UserGuideListView(Context context, EntryVisitor callback)
	{
		super(context, callback);
		this.callback = callback;
		if(bottomStateBar != null)
			removeFooterView(bottomStateBar); // 注采啊! 底部加载提示器被删除掉
		if(placeholderItems == null)
			placeholderItems = new ArrayList<Card>();
		if(placeholderItems.size() == 0)
		{
			for(int i = 0; i < 10; i++)
			{
				placeholderItems.add(new FeedCard()); // 用虚面的卡片填充占位集合
			}
		}

		loadGuideItems(); // 填充引导项目集合
		adapter = new ItemAdapter(this);
		setAdapter(adapter);
		showPlaceholderItems();
	}

	public final void setLoading(boolean loading)
	{
		// On ItemAdapter, setEditable is the loading flag; notifying rebinds rows so the
		// LoadingCard spinner starts or stops.
		adapter.setEditable(loading);
		adapter.notifyDataSetChanged();
	}

	public final void showGuideItems()
	{
		// loadGuideItems does nothing while the list is non-empty, so clearing first forces a
		// rebuild with the current theme strings.
		guideItems.clear();
		loadGuideItems();
		adapter.setItems(guideItems);
		shownItems = guideItems;
		adapter.notifyDataSetChanged();
	}

	public final void showPlaceholderItems()
	{
		adapter.setItems(placeholderItems);
		shownItems = placeholderItems;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills guideItems only when it is null or empty.
	 */
	private void loadGuideItems()
	{
		if(guideItems == null)
			guideItems = new ArrayList<Card>();
		else
			if(guideItems.size() > 0)
				return;
		LinkCard linkCard = new LinkCard();
		linkCard.linkUrl = "infoflow_userguide_1.png";
		linkCard.text = ThemeDrawables.getString(R.string.mg);
		linkCard.iconUrl = ThemeDrawables.getString(R.string.k6);
		guideItems.add(linkCard);
		for (int i = 0; i < 10; i++)
		{
			guideItems.add(new FeedCard());
		}
	}

	/**
	 * Both skin paths replace the adapter; the normal path restores the item list that was shown,
	 * while the video path drops it until setItems is called again.
	 */
	@Override
	public final void refreshSkin()
	{
		super.refreshSkin();
		if(guideMode)
			applyVideoSkin();
		else
			applyNormalSkin();
	}

	@Override
	public final void applyVideoSkin()
	{
		super.applyVideoSkin();
		adapter = new UnloginAdapter(this);
		setAdapter(adapter);
		guideMode = true;
	}

	@Override
	public final void applyNormalSkin()
	{
		super.applyNormalSkin();
		// A fresh ItemAdapter starts with no items, so the list last shown is handed back to it.
		adapter = new ItemAdapter(this);
		setAdapter(adapter);
		if(shownItems != null)
		{
			adapter.setItems(shownItems);
			adapter.notifyDataSetChanged();
		}
		guideMode = false;
	}
}
