/*
 * Wraps StockInfo entries from a stocks array together with the shared BaseItem fields.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.StockInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockList extends BaseItem {
    public List<StockInfo> stocks;

    /**
     * Starts with an empty list so parsing can append without a null check.
     */
    public StockList() {
        this(new ArrayList());
    }

    private StockList(List<StockInfo> list) {
        this.stocks = list;
    }

    /**
     * jsonObject must be non-null, because the stocks read calls a method on it directly. A
     * missing or empty array leaves stocks empty, and non-object elements are skipped.
     */
    public static StockList parseStockList(JSONObject jsonObject) {
        StockList stockList = new StockList();
        BaseItem.fillFromJson(jsonObject, stockList);
        JSONArray optJSONArray = jsonObject.optJSONArray("stocks");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.fromJson(optJSONObject);
                    stockList.stocks.add(stockInfo);
                }
            }
        }
        return stockList;
    }
}
