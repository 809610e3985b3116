/*
 * Reports a tap on one stock item to the list's dispatcher as event 106, carrying the stock URL
 * and the item's position.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.stock;

import android.view.View;

import com.MelvaLor.mini.infoflow.feed.model.StockInfo;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class StockItemClickListener implements View.OnClickListener {
  final StockListView owner;
  final StockInfo item;
  final int index;

  StockItemClickListener(StockListView listView, StockInfo stockInfo, int position) {
    owner = listView;
    item = stockInfo;
    index = position;
  }

  @Override
  public final void onClick(View view) {
    PooledBundle pooledBundle = PooledBundle.obtain();
    pooledBundle.put(EventKeys.URL, item.stockUrl);
    pooledBundle.put(EventKeys.POSITION, index);
    owner.dispatcher.onEntry(106, pooledBundle, null);
    // Recycled after onEntry returns, so a handler must not keep the bundle past the call.
    pooledBundle.recycle();
  }
}
