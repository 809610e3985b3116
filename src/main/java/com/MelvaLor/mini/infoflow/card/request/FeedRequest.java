/*
 * Adds feed-load fields to InfoflowParams and turns some of them into string parameters on the
 * first getStringParams call. The load mode picks the method value, and the parameters are put
 * only once per request object.
 */
package com.MelvaLor.mini.infoflow.card.request;

import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.data.net.base.StateIds;

import java.util.Map;

public final class FeedRequest extends InfoflowParams {
    public int loadMode = ArticleSourceType.DEFAULT;
    public int pageIndex = 0;
    public String tag = "";
    public long fetchTime;
    @Deprecated
    public int legacyMode;
    public boolean autoRefresh;
    /** Set once the cards stored for the channel were asked for. */
    public boolean stored;
    public int pageSize;
    public boolean enabled;
    public LoadType mode = LoadType.NEW;
    public String channelId;
    public int sourceType = StateIds.MODE_TWO;
    public String cityName;
    public String recordId;
    public int position = -1;
    public int contentRatio;
    public String scene;
    public String noOp;
    public String userTag;
    public String extraParam;
    public long tm;
    public long startTime;
    public long endTime;
    private boolean paramsBuilt;

    /**
     * False for every other mode, HISTORY and RENEW included.
     */
    public final boolean isNew() {
        return this.mode == LoadType.NEW;
    }

    @Override
    public final Map<String, String> getStringParams() {
        // Puts happen only on the first call, so fields changed afterwards are not put again;
        // later calls go straight to the superclass.
        if (!paramsBuilt) {
            String method = "new";
            switch (mode) {
                case NEW:
                    method = "new";
                    break;
                case HISTORY:
                    method = "his";
                    break;
                case RENEW:
                    method = "renew";
                    break;
                // Any other LoadType keeps the default "new".
                default:
                    break;
            }

            putValue("method=", method);
            putValue("recoid=", recordId);
            // The boolean is sent as 1 or 0.
            putValue("auto=", autoRefresh ? 1 : 0);
            putValue("city_name=", cityName);
            putValue("ftime=", fetchTime);
            // count is the fixed value 10, not pageSize, so changing pageSize does not change this
            // parameter.
            putValue("count=", 10);
            putValue("content_ratio=", contentRatio);
            putValue("sc=", scene);
            putValue("no_op=", noOp);
            putValue("user_tag=", userTag);
            putValue("_tm=", tm);
            paramsBuilt = true;
        }
        return super.getStringParams();
    }
}
