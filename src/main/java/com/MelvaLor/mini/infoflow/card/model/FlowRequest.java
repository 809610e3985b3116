/*
 * Carries the parameters of one flow load. The constructors chain down to the eight-argument form,
 * and only pinned-item requests keep a caller's cardId; create builds regular-item requests and
 * createFromParams builds pinned-item requests from an ApiResult code.
 */
package com.MelvaLor.mini.infoflow.card.model;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

import java.util.List;

public final class FlowRequest {
    public boolean enabled;
    public int sourceId;
    /**
     * -1000 stays unless a pinned-item request is built through the cardId constructor.
     */
    public int cardId = -1000;
    public long timestamp = 0;
    public List<Card> cards;
    public LoadType channel;
    public Object extra;
    public int offset;
    public boolean needsRefresh = true;
    public int sortOrder = -1;
    public int pageSize = 0;

    public FlowRequest() {}

    public FlowRequest(int sourceId, LoadType channel, int offset, boolean needsRefresh, int sortOrder, long timestamp, int pageSize, Object extra) {
        this.sourceId = sourceId;
        this.channel = channel;
        this.offset = offset;
        this.needsRefresh = needsRefresh;
        this.sortOrder = sortOrder;
        this.timestamp = timestamp;
        this.pageSize = pageSize;
        this.extra = extra;
    }

    public FlowRequest(int sourceId, LoadType channel, boolean needsRefresh, int sortOrder, long timestamp, int pageSize, int cardId) {
        // Offset is fixed at 0 for this form.
        this(sourceId, channel, 0, needsRefresh, sortOrder, timestamp, pageSize);
        // Example: cardId 7 with the pinned-item source is kept, while the same call with any
        // other source leaves -1000.
        if (FlowSource.pinnedItems == sourceId) {
            this.cardId = cardId;
        }
    }

    public FlowRequest(int sourceId, LoadType channel, int offset, boolean needsRefresh, int sortOrder, long timestamp, int pageSize) {
        this(sourceId, channel, offset, needsRefresh, sortOrder, timestamp, pageSize, null);
    }

    public static FlowRequest create(LoadType channel, int offset, boolean needsRefresh, int sortOrder, long timestamp, int pageSize) {
        return new FlowRequest(FlowSource.regularItems, channel, offset, needsRefresh, sortOrder, timestamp, pageSize);
    }

    public static FlowRequest createFromParams(ApiResult params, LoadType channel, boolean needsRefresh, int sortOrder, long timestamp, int pageSize) {
        // params.code becomes cardId, and since the source is pinnedItems it is always kept.
        return new FlowRequest(FlowSource.pinnedItems, channel, needsRefresh, sortOrder, timestamp, pageSize, params.code);
    }
}
