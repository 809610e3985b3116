/*
 * Horizontal row of up to three StockItemView children, reused across setData calls. setData
 * resizes the row to the number of stocks and fills each item's text and colour. It also gives
 * each item a click listener that dispatches through the shared dispatcher.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.stock;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.article.StockCard;
import com.MelvaLor.mini.infoflow.feed.model.StockInfo;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.uc.common.util.text.StringUtils;

import java.util.List;

public final class StockListView extends LinearLayout {

  private int maxItems = 3;
  /**
   * Read by StockItemClickListener to send item taps.
   */
  final EntryVisitor dispatcher;

  /**
   * Create a stock list view
   *
   * @param context
   */
  public StockListView(Context context, EntryVisitor entryVisitor) {
    super(context);
    dispatcher = entryVisitor;
    this.setOrientation(LinearLayout.HORIZONTAL);
  }

  public final void setData(StockCard stockCard) {
    if(stockCard == null) {
      removeAllViews();
    } else {
      List<StockInfo> stocks = stockCard.getStocks();
      // A null or empty stock list falls through to removeAllViews, just like a null card.
      if(stocks != null && stocks.size() > 0) {
        if(getChildCount() == 0) {
          addView(createItemView());
        }
        int origChildNum = getChildCount();
        int curChildNum = Math.min(stocks.size(), maxItems);
        // Items are added or removed at the front: with 5 stocks and 2 children, curChildNum is 3
        // and one item is added at index 0; with 1 stock and 3 children, the first two are
        // removed.
        int diff = curChildNum - origChildNum;
        if(diff > 0) {
          // add child to this view
          for(int i = 0; i < diff; i++) {
            addView(createItemView(), 0);
          }
        } else if(diff < 0) {
          // remove child from this view
          removeViews(0, -diff);
        }
        // show the first curChildNum stocks
        for(int i = 0; i < curChildNum; i++) {
          StockItemView item = (StockItemView) getChildAt(i);
          StockInfo itemData = stocks.get(i);
          if(item != null && itemData != null) {
            String stockDescription = itemData.stockName;
            String stockCode = itemData.rankIndex;
            String stockChange = itemData.changeIndex;
            String stockChangePercent = itemData.changePercent;

            // Empty fields leave the reused item's earlier text in place.
            if(!StringUtils.isEmpty(stockDescription)) {
              item.title.setText(stockDescription);
            }
            if(!StringUtils.isEmpty(stockCode)) {
              item.subtitle.setText(stockCode);
            }
            if(!StringUtils.isEmpty(stockChange)) {
              item.change.setText(stockChange);
              // Only a leading + counts as positive, and colours are refreshed just when the sign
              // changes.
              boolean positive = stockChange.startsWith("+");
              if(item.positive != positive) {
                item.positive = positive;
                item.refreshColors();
              }
            }
            if(!StringUtils.isEmpty(stockChangePercent)) {
              item.price.setText(stockChangePercent);
            }

            item.setOnClickListener(new StockItemClickListener(this, itemData, i));
          }
        }
        return;
      }
      removeAllViews();
    }
  }

  private StockItemView createItemView() {
    // Width -1 with weight 1 lets the items share the row's width equally.
    LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(-1, -2, 1F);
    StockItemView stockItem = new StockItemView(getContext());
    stockItem.setLayoutParams(itemParam);
    return stockItem;
  }
}
