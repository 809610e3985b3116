/*
 * Card over a StockList. Its stocks are saved under a "stocks" setting and rebuilt from it, and it
 * can report the newest stock update time. Network reads and cache reads take the same path.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.StockInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.StockList;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;

public final class StockCard extends FeedItemCard {
	public StockCard() {
		this(new StockList());
	}

	public StockCard(final StockList data) {
		super(data);
	}

	@Override
	public final BaseItem getData() {
		return (StockList) data;
	}

	public final List<StockInfo> getStocks() {
		return ((StockList) data).stocks;
	}

	/**
	 * 所有股票中最大的更新时间
	 * 
	 * @return 最大时间
	 */
	public final long getLatestTime() {
		// Starts at 0, so an empty or null list, or a list with only negative times, gives 0.
		// Times 100, 250 and 180 give 250.
		long maxTime = 0L;
		if (((StockList) data).stocks != null && ((StockList) data).stocks.size() > 0) {
			for (StockInfo stock : ((StockList) data).stocks) {
				maxTime = Math.max(maxTime, stock.updateTime);
			}
		}
		return maxTime;
	}

	/**
	 * convert card to resource
	 * 
	 * @param item <code>ChannelConfig</code>
	 */
	@Override
	public final void writeTo(final ChannelConfig item) {
		super.writeTo(item);
		item.type = 4;
		item.putSetting("stocks", JsonArrayUtil.toJsonArray(((StockList) data).stocks));
	}

	/**
	 * convert resource to Card
	 * 
	 * @param item <code>ChannelConfig</code>
	 */
	@Override
	public final void readFromCache(final ChannelConfig item) {
		super.readFromCache(item);
		((StockList) data).stocks = new ArrayList<>();
		// The stocks list is replaced just before this parse, so stocks from an earlier load never
		// carry over.
		JsonArrayUtil.parseObjectListFromString(item.getSettings().getString("stocks"), ((StockList) data).stocks, StockInfo.class);
	}

	/**
	 * convert network resource to Card
	 * 
	 * @param item <code>ChannelConfig</code>
	 */
	@Override
	public final void readFromNetwork(final ChannelConfig item) {
		// Runs the full cache read on network data, including FeedItemCard's settings.
		readFromCache(item);
	}
}
