/*
 * Mutable record for one feed entry, carrying an optional JSONObject of extra data.
 */
package com.MelvaLor.mini.infoflow.data.model;

import org.json.JSONObject;

public final class InfoFlowItem {
    public int status;
    public int priority;
    public long sequence;
    public String id;
    public String title;
    public String source;
    public long timestamp;
    public int type;
    public String url;
    public long updateTime;
    public JSONObject extra;

    private static InfoFlowItem sInstance = new InfoFlowItem();

    /**
     * Status starts at -1 and priority at -2 instead of 0; all other fields keep Java defaults.
     */
    public InfoFlowItem() {
        status = -1;
        priority = -2;
    }
}
