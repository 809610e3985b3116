/*
 * Stock quote entry mirrored to and from JSON. Change and rank values stay as strings, and
 * update_time is the only numeric field.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StockInfo implements JsonSerializable {
    public String changeIndex;
    public String changePercent;
    private String stockId;
    public String rankIndex;
    public String stockName;
    public long updateTime;
    public String stockUrl;

    @Override
    public final void fromJson(JSONObject json) {
        changeIndex = json.optString("change_index");
        changePercent = json.optString("change_percent");
        stockId = json.optString("id");
        rankIndex = json.optString("index");
        stockName = json.optString("name");
        updateTime = json.optLong("update_time");
        stockUrl = json.optString("stock_url");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", stockId);
        json.put("name", stockName);
        json.put("index", rankIndex);
        json.put("change_percent", changePercent);
        json.put("change_index", changeIndex);
        json.put("update_time", updateTime);
        json.put("stock_url", stockUrl);
        return json;
    }
}
